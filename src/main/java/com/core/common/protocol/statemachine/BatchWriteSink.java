package com.core.common.protocol.statemachine;

import app.statemachine.ControlBase;
import app.statemachine.Listener;
import app.statemachine.Sink;

import com.nortafen.sdk.support.protocol.session.ServerRequestHandler;

/**
 * Hands the reader the server's certificate. Each read of the data characteristic sends it; a
 * write to the notify characteristic hands the reader's answer to the owner. The owner ends the
 * request with flush, which the listener receives as onReady, or with stop, received as
 * onCancel. start and reset take an ended request back to sending.
 */
public class BatchWriteSink extends ControlBase implements Sink
{
    private final ServerRequestHandler owner;
    private Listener listener;
    private boolean sending = true;

    public BatchWriteSink(ServerRequestHandler owner)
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
            owner.sendCertificate();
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
            listener.onReady();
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
