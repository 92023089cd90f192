/*
 * Mutable holder for a connection's identity, payload, key material and current Command, filled
 * through setters or partly from a ResultCertificate by loadFromCertificate. Arrays are stored and
 * returned by reference, so a caller that changes one changes what every getter sees.
 */
package com.nortafen.sdk.support.protocol.model;

import androidx.annotation.NonNull;

import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate;
import com.nortafen.sdk.support.protocol.model.command.Command;

import java.util.UUID;

public class ConnectionInfo {
    private UUID uuid;
    private byte[] payload;
    private String name;
    private byte[] nonce;
    private byte[] salt;
    private byte[] key;
    private byte[] digest;
    private byte[] signature;
    private Command state;

    public UUID getUuid() { return uuid; }
    public byte[] getPayload() { return payload; }
    public String getName() { return name; }
    public byte[] getNonce() { return nonce; }
    public byte[] getSalt() { return salt; }
    public byte[] getKey() { return key; }
    public byte[] getDigest() { return digest; }
    public byte[] getSignature() {
        return signature;
    }
    public Command getState() { return state; }

    public void setUuid( UUID uuid ) { this.uuid = uuid; }
    public void setPayload( byte[] payload ) { this.payload = payload; }
    public void setName( @NonNull String name ) { this.name = name; }
    /**
     * A null argument throws NullPointerException from the unboxing call; any other value returns
     * with no effect.
     */
    public void validateFlag( Boolean valid ) {
        // the flag is only unboxed; its value is not stored
        valid.booleanValue();
    }
    public void setNonce( byte[] nonce ) { this.nonce = nonce; }
    public void setSalt( byte[] salt ) { this.salt = salt; }
    public void setKey( byte[] key ) { this.key = key; }
    public void setDigest( byte[] digest ) { this.digest = digest; }
    public void setSignature( byte[] signature ) {
        this.signature = signature;
    }
    public void setState( Command state ) { this.state = state; }

    /**
     * Always overwrites the nonce with whatever certificate field 23 returns, but changes the name
     * only when a version string exists, which keeps setName's non-null contract.
     */
    public void loadFromCertificate( ResultCertificate cert ) {
        setNonce( cert.getValue( (byte) 23 ) );
        if( cert.getVersionString() != null ) {
            setName( cert.getVersionString() );
        }
    }
}
