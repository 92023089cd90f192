/*
 * Cuts the byte array from the session's getNonce into windows of getDataLength bytes, a size
 * fixed at construction. readChunk never moves the offset, so callers step it with setOffset
 * between reads and poll getProgress for percent done.
 */
package com.nortafen.sdk.support.protocol.model;

import com.nortafen.sdk.support.protocol.crypto.SessionState;

import java.nio.ByteBuffer;

public class ChunkReader {

    private SessionState source;
    private int offset;
    private int progress;
    private final int chunkSize;

    public ChunkReader( SessionState source ) {
        this.source = source;
        chunkSize = source.getDataLength();
    }


    public byte[] readChunk() {
        byte[] data = source.getNonce();
        int chunk = 0;

        if( data != null ) {
            final int length = data.length;

            // The window end is clamped to the array: with length 50, chunk size 20 and offset 40,
            // end is 50, giving a 10-byte chunk and progress 100.
            int end = offset + chunkSize > length ? length : offset + chunkSize;

            if( length != 0 ) {
                progress = end * 100 / length;
            }

            chunk = end - offset;
        }

        byte[] chunkBuffer = data == null ? new byte[0] : ByteBuffer.allocate( chunk )
                .put( data, offset, chunk ).array();

        return chunkBuffer;
    }

    public int getProgress() { return progress; }

    public void setOffset( int offset ) {
        this.offset = offset;
    }
}
