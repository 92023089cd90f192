package com.nortafen.sdk.support.protocol.model.certificate;

import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;

import java.util.Arrays;

public class ChallengeVerifier {
    private CryptoUtils crypto;
    private byte[] key;

    /**
     * Create a ChallengeVerifier with the given crypto and key.
     *
     * @param crypto CryptoUtils to use for encryption.
     * @param key    Key for encryption.
     */
    public ChallengeVerifier( CryptoUtils crypto, byte[] key ) {
        this.crypto = crypto;
        this.key = key;
    }

    /**
     * XOR the plaintext with the challenge, then encrypt the result with the key.
     *
     * @param plaintext Plaintext bytes to encrypt.
     * @param challenge Challenge.
     * @param key       Key to use for encryption.
     * @return Encrypted bytes.
     */
    private byte[] encrypt( byte[] plaintext, byte[] challenge, byte[] key ) {
        byte[] xored = xorBytes( plaintext, challenge );

        return crypto.encrypt( xored, key );
    }

    /**
     * XOR a set of bytes.
     *
     * @param a Bytes to XOR
     * @param b Bytes to XOR
     * @return XOR result. The size of the returned byte array will be equal to the size of a.
     */
    private byte[] xorBytes( byte[] a, byte[] b ) {
        // The result has a's length. Only the first b.length bytes are XORed, and a longer b
        // throws. For example, with a of 5 bytes and b of 3, bytes 3 and 4 stay as in a.
        byte[] result = Arrays.copyOf( a, a.length );
        for( int i = 0; i < b.length; i++ ) {
            result[i] ^= b[i];
        }
        return result;
    }

    /**
     * Appends a response value for the given response.
     *
     * @param response The response.
     * @param nonce    The nonce to combine with the response.
     * @return True if the response value was computed.
     */
    public boolean writeResponse( TlvContainer response, byte[] nonce ) {
        if( nonce == null || key == null ) {
            return false;
        }

        // Encoded before field 34 is added, so the value covers only the fields present now.
        // verifyResponse drops 34 and 33 before re-encrypting, so neither may be present here for
        // a match.
        byte[] encoded = response.encode();

        byte[] value = encrypt( encoded, nonce, key );
        if( value == null ) {
            return false;
        }

        // Replaces any existing field 34.
        response.putValue( (byte) 34, value );

        return true;
    }

    /**
     * Verify that the response value matches the nonce and response.
     *
     * @param response The response.
     * @param nonce    The nonce to combine with the response.
     * @return True if the response is correct for the nonce.
     */
    public boolean verifyResponse( TlvContainer response, byte[] nonce ) {
        if( nonce == null || key == null ) {
            return false;
        }

        byte[] expectedResponseValue = response.getValue( (byte) 34 );

        byte[] encoded = response.encode();
        byte[] encodedCopy = new byte[encoded.length];
        System.arraycopy( encoded, 0, encodedCopy, 0, encoded.length );

        // remove the response value from the response before verifying
        TlvContainer copy = new TlvContainer( encodedCopy );
        copy.remove( (byte) 34 );

        // field 33 is not part of the response value either
        copy.remove( (byte) 33 );

        byte[] responseValue = encrypt( copy.encode(), nonce, key );

        return responseValue != null && Arrays.equals( responseValue, expectedResponseValue );
    }
}
