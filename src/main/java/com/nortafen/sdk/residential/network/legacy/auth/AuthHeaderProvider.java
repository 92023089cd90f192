/*
 * Builds an authorization value for a request. It fetches the current credentials, computes an
 * HMAC-SHA512 over the request bytes and both nonces keyed with the stored encrypted key, and puts
 * the credential token in front of the result.
 */
package com.nortafen.sdk.residential.network.legacy.auth;

import android.content.Context;

import app.events.EventTags;
import app.events.Logger;
import app.lock.crypto.HmacSha512Signer;
import app.lock.crypto.MessageSigner;
import app.core.common.util.check.Checks;

import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.network.legacy.account.Credentials;

public class AuthHeaderProvider implements MessageSigner {
  private final AccountProvider accountProvider;
  private final Context context;

  public AuthHeaderProvider(AccountProvider accountProvider, Context context) {
    this.accountProvider = accountProvider;
    this.context = context;
  }

  @Override
  public String sign(byte[] retrofitBytes, String server_nonce, String client_nonce) {
    Credentials account = this.accountProvider.getAccount(this.context);
    Checks.verify(account);
    // If a null account gets past Checks.verify, the method logs it and returns an empty string,
    // so the caller gets no header instead of an exception.
    if (account == null) {
      Logger.d(
          EventTags.DATA_FAILURE, "Account is null! Unable to compute authorization header!");
      return "";
    }
    String encryptedKey = account.getEncryptedKey();
    HmacSha512Signer hmacSha512Signer = new HmacSha512Signer(encryptedKey, retrofitBytes, server_nonce, client_nonce);
    String token = account.getToken();
    String hmac = hmacSha512Signer.computeHmac();
    // The token is followed directly by the HMAC, with no separator.
    return token + hmac;
  }
}
