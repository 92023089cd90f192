package com.core.common.protocol.statemachine;

import app.statemachine.Listener;

import com.nortafen.sdk.support.protocol.session.TransferHandler;

/**
 * Runs the transfer of the firmware image: each read of the data characteristic sends the next
 * chunk, and the end of the transfer reaches the listener as onEnd.
 */
public class StateSink extends OwnerSink
{
    private final TransferHandler owner;

    public StateSink(TransferHandler owner)
    {
        this.owner = owner;
    }

    @Override
    protected void send()
    {
        owner.sendChunk();
    }

    @Override
    protected void answer()
    {
        owner.handleResponse(this);
    }

    @Override
    protected void ended(Listener listener)
    {
        listener.onEnd();
    }
}
