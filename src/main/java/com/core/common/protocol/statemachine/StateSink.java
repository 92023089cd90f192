package com.core.common.protocol.statemachine;

import app.statemachine.ControlBase;
import app.statemachine.Listener;
import app.statemachine.Sink;

import com.nortafen.sdk.support.protocol.session.TransferHandler;

/**
 * Runs the transfer of the firmware image. Each read of the data characteristic sends the next
 * chunk; a write to the notify characteristic hands the reader's answer to the owner. The owner
 * ends the transfer with flush, which the listener receives as onEnd, or with stop, received as
 * onCancel. start and reset take an ended transfer back to sending.
 */
public class StateSink extends ControlBase implements Sink
{
    private final TransferHandler owner;
    private Listener listener;
    private boolean sending = true;

    public StateSink(TransferHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void start()
    {
        sending = true;
    }

    @Override
    public void stop()
    {
        sending = false;
        if (listener != null)
        {
            listener.onCancel();
        }
    }

    @Override
    public void feed(int b)
    {
    }

    @Override
    public void writeBlock(int id, int length)
    {
    }

    @Override
    public void readBlock(int id, int length)
    {
        if (sending)
        {
            owner.sendChunk();
        }
    }

    @Override
    public void write(int data)
    {
        if (sending)
        {
            owner.handleResponse(this);
        }
    }

    @Override
    public void flush()
    {
        sending = false;
        if (listener != null)
        {
            listener.onEnd();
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
        sending = true;
    }
}
