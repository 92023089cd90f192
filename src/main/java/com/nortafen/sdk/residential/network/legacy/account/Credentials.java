/*
 * Holds five authentication strings and converts them to and from one space-separated string for
 * storage. serialize Base64-encodes the id, secret and token, and when KeyCryptoUtil.rsaEncrypt
 * returns results for both the key and the IV, stores those RSA-encrypted bytes in Base64. parse
 * splits the string and undoes each step in the same order. If either RSA call returns null, the
 * key and IV are stored as Base64 of their text, and parse falls back the same way when decryption
 * returns null.
 */
package com.nortafen.sdk.residential.network.legacy.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.credentials.KeyCryptoUtil;

/**
 * Contains authentication information used for communication with the servers.
 */
public class Credentials {
  private final String id;
  private final String secret;
  private final String token;
  /**
   * Base64 text of the raw key bytes; serialize decodes it before encrypting, so it must be valid
   * Base64, and the same holds for the IV below.
   */
  private final String encryptedKey;
  private final String encryptedIv;

  /**
   * @param id client ID for authentication
   * @param secret secret for authentication
   * @param token token placed in front of the authorization header
   * @param encryptedKey encrypted value for the encrypted key to send in a message (Base64 encoded)
   * @param encryptedIv value for the encrypted initialization vector to send in a message (Base64
   *     encoded)
   */
  public Credentials(
      @NonNull String id,
      @NonNull String secret,
      @NonNull String token,
      @NonNull String encryptedKey,
      @NonNull String encryptedIv) {
    this.id = id;
    this.secret = secret;
    this.token = token;
    this.encryptedKey = encryptedKey;
    this.encryptedIv = encryptedIv;
  }

  public String getToken() {
    return token;
  }

  public String getEncryptedKey() {
    return encryptedKey;
  }

  public String getEncryptedIv() {
    return encryptedIv;
  }

  public String getId() {
    return id;
  }

  public String getSecret() {
    return secret;
  }

  private static String decodeString(String base64EncodedString) {
    // Uses the platform default charset, as encodeString's getBytes does, so both directions must
    // run with the same default.
    return new String(decodeBase64(base64EncodedString));
  }

  private static byte[] decodeBase64(String base64EncodedString) {
    return Base64.decode(base64EncodedString, Base64.NO_WRAP);
  }

  @SuppressLint("HardwareIds")
  public static Credentials parse(@NonNull Context context, @NonNull String credentialEncodedString) {
    // Expects five parts in serialize's order; NO_WRAP Base64 never contains spaces, so the
    // separator is unambiguous. Fewer parts throw ArrayIndexOutOfBoundsException, and extra parts
    // are ignored.
    String[] parts = credentialEncodedString.split(" ");

    String id = decodeString(parts[0]);
    String secret = decodeString(parts[1]);
    String token = decodeString(parts[2]);

    String encryptedKeyValue;
    String encryptedIvValue;
    String encryptedKeyEncodedMessage = parts[3];
    String encryptedIvEncodedMessage = parts[4];

    byte[] keyEncrypted = decodeBase64(encryptedKeyEncodedMessage);
    byte[] ivEncrypted = decodeBase64(encryptedIvEncodedMessage);

    byte[] keyDecoded = KeyCryptoUtil.rsaDecrypt(context, keyEncrypted);
    byte[] ivDecoded = KeyCryptoUtil.rsaDecrypt(context, ivEncrypted);

    // Mirrors serialize's fallback: a null from either decryption sends both parts down this path.
    // For example, if the key decrypts but the IV returns null, both are decoded as plain Base64
    // text.
    if (keyDecoded == null || ivDecoded == null) {
      encryptedKeyValue = decodeString(parts[3]);
      encryptedIvValue = decodeString(parts[4]);
    } else {
      encryptedKeyValue = encodeBase64(keyDecoded);
      encryptedIvValue = encodeBase64(ivDecoded);
    }

    return new Credentials(id, secret, token, encryptedKeyValue, encryptedIvValue);
  }

  private static String encodeString(String value) {
    return encodeBase64(value.getBytes());
  }

  private static String encodeBase64(@NonNull byte[] value) {
    return Base64.encodeToString(value, Base64.NO_WRAP);
  }

  public static boolean isSupported() {
    return KeyCryptoUtil.isKeyPairPresent();
  }

  /**
   * Serializes credentials so all fields can be persisted.
   *
   * @param context the application's context
   * @param credential the credential object to write out
   */
  public static String serialize(@NonNull Context context, @NonNull Credentials credential) {
    String idEncodedString = encodeString(credential.id);
    String secretEncodedString = encodeString(credential.secret);
    String tokenEncodedString = encodeString(credential.token);

    String encryptedKeyEncoded = credential.encryptedKey;
    String encryptedIvEncoded = credential.encryptedIv;

    byte[] encryptedKeyDecoded = decodeBase64(encryptedKeyEncoded);
    byte[] encryptedIvDecoded = decodeBase64(encryptedIvEncoded);

    byte[] keyEncrypted = KeyCryptoUtil.rsaEncrypt(context, encryptedKeyDecoded);
    byte[] ivEncrypted = KeyCryptoUtil.rsaEncrypt(context, encryptedIvDecoded);

    String keyEncodedMessage;
    String ivEncodedMessage;

    if (keyEncrypted == null || ivEncrypted == null) {
      keyEncodedMessage = encodeString(credential.encryptedKey);
      ivEncodedMessage = encodeString(credential.encryptedIv);
    } else {
      keyEncodedMessage = encodeBase64(keyEncrypted);
      ivEncodedMessage = encodeBase64(ivEncrypted);
    }

    // Joined with single spaces in the fixed order id, secret, token, key, IV, which parse reads
    // back by index.
    return idEncodedString
        + " "
        + secretEncodedString
        + " "
        + tokenEncodedString
        + " "
        + keyEncodedMessage
        + " "
        + ivEncodedMessage;
  }

  @Deprecated
  public static Credentials create(String id, String secret, String authToken, String encryptedKey) {
    // Generates the IV as 64 random bytes in Base64 because this factory takes no IV argument.
    return new Credentials(id, secret, authToken, encryptedKey,
        encodeBase64(KeyCryptoUtil.randomBytes(64)));
  }
}
