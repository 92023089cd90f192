package com.core.common.protocol.statemachine;

import app.statemachine.ControlBase;
import app.statemachine.Listener;
import app.statemachine.Sink;

import com.nortafen.sdk.support.protocol.session.EnrollHandler;

/**
 * Runs the enrollment of a reader. Writes to the data characteristic carry the reader's
 * certificate, reads of it fetch the secret, and a write to the notify characteristic hands the
 * reader's answer to the owner. The owner ends the enrollment with flush, which the listener
 * receives as onFlush, or with stop, received as onClose. start and reset take an ended
 * enrollment back to its start.
 */
public class SimpleWriter extends ControlBase implements Sink
{
    private final EnrollHandler owner;
    private Listener listener;
    private boolean open = true;

    public SimpleWriter(EnrollHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void start()
    {
        open = true;
    }

    @Override
    public void stop()
    {
        open = false;
        if (listener != null)
        {
            listener.onClose();
        }
    }

    @Override
    public void feed(int b)
    {
    }

    @Override
    public void writeBlock(int id, int length)
    {
        if (open)
        {
            owner.collectCertificate();
        }
    }

    @Override
    public void readBlock(int id, int length)
    {
        if (open)
        {
            owner.sendSecret();
        }
    }

    @Override
    public void write(int data)
    {
        if (open)
        {
            owner.handleResponse(this);
        }
    }

    @Override
    public void flush()
    {
        open = false;
        if (listener != null)
        {
            listener.onFlush();
        }
    }

    @Override
    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    @Override
    public void reset()
    {
        open = true;
    }
}
