package com.core.common.protocol.statemachine;

import app.statemachine.ControlBase;
import app.statemachine.Listener;
import app.statemachine.Sink;

/**
 * A sink that an owner drives over the characteristics. Each read of the data characteristic
 * sends the owner's next message; a write to the notify characteristic hands the reader's answer
 * to the owner. The owner ends the exchange with flush, which the listener receives as
 * {@link #ended}, or with stop, received as onCancel. start and reset take an ended exchange back
 * to sending.
 */
public abstract class OwnerSink extends ControlBase implements Sink
{
    private Listener listener;
    private boolean sending = true;

    /** Sends the owner's next message. */
    protected abstract void send();

    /** Hands the reader's answer to the owner. */
    protected abstract void answer();

    /** Tells the listener that the owner ended the exchange. */
    protected abstract void ended(Listener listener);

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
            send();
        }
    }

    @Override
    public void write(int data)
    {
        if (sending)
        {
            answer();
        }
    }

    @Override
    public void flush()
    {
        sending = false;
        if (listener != null)
        {
            ended(listener);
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
