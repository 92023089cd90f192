/*
 * Instance wrapper over KeyCryptoUtil and the JCA Mac that gives protocol code a checksum,
 * HMAC-SHA256, AES-CBC decryption and random bytes through one injectable object.
 */
package com.nortafen.sdk.support.protocol.crypto;

import app.credentials.KeyCryptoUtil;
import app.events.EventTags;
import app.events.Logger;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    public short computeChecksum(byte[] message) {
        return KeyCryptoUtil.crc16(message);
    }

    public byte[] hmacSha256(byte[] data, byte[] key){
        byte[] result = null;
        try{
            Mac mac = Mac.getInstance("HmacSHA256");
            Key keySpec = new SecretKeySpec( key, mac.getAlgorithm());
            mac.init(keySpec);
            result = mac.doFinal(data);
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            Logger.error(EventTags.ACCESS_CONTROL_FAILURE, e, "Failed to calculate HMAC" );
        }

        return result;
    }

    public byte[] encrypt(byte[] regionData, byte[] encryptionKey) {
        return KeyCryptoUtil.decryptWithKey(regionData, encryptionKey);
    }

    public byte[] decrypt(byte[] response, byte[] writeSession) {
        // The second argument is the key handed to aesCbcDecrypt.
        return KeyCryptoUtil.aesCbcDecrypt(response, writeSession);
    }

    public byte[] generateRandomBytes(int count) {
        // Returns count random bytes from KeyCryptoUtil; KeyExchangeSession asks for 32.
        return KeyCryptoUtil.randomBytes(count);
    }
}
