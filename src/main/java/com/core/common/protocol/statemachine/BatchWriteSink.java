package com.core.common.protocol.statemachine;

import app.statemachine.Listener;

import com.nortafen.sdk.support.protocol.session.ServerRequestHandler;

/**
 * Hands the reader the server's certificate: each read of the data characteristic sends it, and
 * the end of the request reaches the listener as onReady.
 */
public class BatchWriteSink extends OwnerSink
{
    private final ServerRequestHandler owner;

    public BatchWriteSink(ServerRequestHandler owner)
    {
        this.owner = owner;
    }

    @Override
    protected void send()
    {
        owner.sendCertificate();
    }

    @Override
    protected void answer()
    {
        owner.handleResponse(this);
    }

    @Override
    protected void ended(Listener listener)
    {
        listener.onReady();
    }
}
