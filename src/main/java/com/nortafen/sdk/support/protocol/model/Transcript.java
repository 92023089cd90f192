/*
 * Keeps the most recent outbound and inbound byte arrays and logs each through TrafficLog as a
 * direction prefix plus hex. send fills sent; the ReceiveTranscript subclass adds receive, which
 * fills received, and package access to sent.
 */
package com.nortafen.sdk.support.protocol.model;

import app.util.HexFormatter;
import app.client.core.access.util.TrafficLog;

public class Transcript {
    protected byte[] sent;
    protected byte[] received;
    /**
     * One LoggedBuffer per direction is reused, with its data replaced on every call.
     */
    private LoggedBuffer sendLog = new LoggedBuffer( "Send: " );

    private static void logTraffic( LoggedBuffer buffer, byte[] data ) {
        buffer.setData( data );
        TrafficLog.record( buffer );
    }

    public byte[] getReceived() {
        return received;
    }

    public void send( byte[] bytes ) {
        logTraffic( sendLog, bytes );
        sent = bytes;
    }

    /**
     * Private, so only the nested ReceiveTranscript can create instances.
     */
    private Transcript() {}

    private static class LoggedBuffer implements TrafficLog.Entry {
        private String prefix;
        private byte[] data;

        LoggedBuffer( String prefix ) {
            this.prefix = prefix;
        }

        @Override
        public String render() {
            return prefix + HexFormatter.toHex( data );
        }

        public void setData( byte[] data ) {
            this.data = data;
        }
    }

    static class ReceiveTranscript extends Transcript {
        private LoggedBuffer receiveLog = new LoggedBuffer( "Recv: " );

        byte[] getSent() { return sent; }

        void receive( byte[] bytes ) {
            logTraffic( receiveLog, bytes );
            received = bytes;
        }
    }
}
