package com.nortafen.sdk.support.protocol.session;

import app.statemachine.Sink;

import com.nortafen.sdk.support.protocol.callback.model.StatusResult;
import com.nortafen.sdk.support.protocol.callbacks.StatusResultListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.ChunkReader;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;

/**
 * Sends the firmware image of the session to the reader, one chunk of the session's data length
 * per read of the data characteristic, and posts the progress after each chunk. The reader answers
 * on the notify characteristic: a first byte of 1 accepts, anything else stops the transfer. The
 * transfer is finished once the reader has accepted the last chunk.
 */
public class TransferHandler {
    private final Transcript channel;
    private final SessionState sessionState;
    private final ThrottledEventBus eventBus;
    private final ChunkReader reader;
    private int offset = 0;
    private boolean finished = false;

    public TransferHandler(Transcript channel, SessionState sessionState, CryptoUtils crypto, ConnectionInfo model, ThrottledEventBus eventBus) {
        this.channel = channel;
        this.sessionState = sessionState;
        this.eventBus = eventBus;
        this.reader = new ChunkReader(sessionState);
    }

    public boolean isFinished() {
        return finished;
    }

    public void sendChunk() {
        byte[] chunk = reader.readChunk();
        channel.send(chunk);
        offset += chunk.length;
        reader.setOffset(offset);
        eventBus.post(StatusResultListener.class, new StatusResult(reader.getProgress()));
    }

    public void handleResponse(Sink sink) {
        byte[] response = channel.getReceived();
        if (response[0] != 1) {
            sink.stop();
            return;
        }
        byte[] image = sessionState.getNonce();
        if (image == null || offset >= image.length) {
            finished = true;
            sink.flush();
        }
    }
}
