/*
 * Maps one-byte field tags to value bytes, filled by parsing a packet or by the put methods, and
 * serialised back with TlvEncoder. getRevision and getStatus return the first, signed byte of
 * fields 17 and -67, or 0 when the field is absent, so an absent field looks like a stored 0.
 */
package com.nortafen.sdk.support.protocol.model.certificate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.HexFormatter;

import com.nortafen.sdk.support.protocol.model.certificate.codec.TlvEncoder;
import com.nortafen.sdk.support.protocol.model.certificate.codec.TlvParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class TlvContainer {
    private Map<Byte, byte[]> entries = new LinkedHashMap<>();
    /**
     * Package-visible for SettingsReader. Field initialisers run before the constructor body, so
     * the parser is ready when the packet is parsed.
     */
    TlvParser parser = new TlvParser();
    private TlvEncoder encoder = new TlvEncoder();

    public TlvContainer() {
        this( null );
    }

    public TlvContainer( byte[] packet ) {
        // A null packet keeps the empty LinkedHashMap; otherwise the map is whatever the parser
        // returns.
        if ( packet != null ) {
            entries = parser.parse( packet );
        }
    }

    public byte[] encode() {
        return encoder.encode( entries );
    }

    public int getRevision() {
        byte[] version = getValue( (byte) 17 );
        if ( version == null ) {
            return 0;
        }

        return version[0];
    }

    @Nullable
    public byte[] getValue( byte field ) {
        return entries.get( field );
    }

    public byte getStatus() {
        byte[] status = getValue( (byte) -67 );
        if ( status == null ) {
            return 0;
        }

        return status[0];
    }

    public byte[] putByte( byte field, byte value ) {
        return entries.put( field, new byte[]{value} );
    }

    public byte[] putValue( byte field, @NonNull byte[] value ) {
        // An empty value is refused: nothing is stored, any existing entry stays, and null is
        // returned as if there were no previous value.
        if ( value.length == 0 ) {
            return null;
        }

        return entries.put( field, value );
    }

    public byte[] remove( byte field ) {
        return entries.remove( field );
    }

    @Override
    public String toString() {
        return HexFormatter.toHex( encode() );
    }
}
