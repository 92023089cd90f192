/*
 * Produces an authorization header value by signing the request body and both nonces with the app
 * secret, then prefixing the result with the app id.
 */
package app.lock.crypto;

import app.sdk.model.ApplicationInfo;

public class AuthHeaderProvider implements MessageSigner
{

    private final String appName;
    private final String appKey;

    public AuthHeaderProvider(ApplicationInfo appInfo) {
        this.appName = appInfo.getId();
        this.appKey = appInfo.getSecret();
    }

    @Override
    public String sign(byte[] requestBody, String clientNonce, String serverNonce) {
        HmacSha512Signer signer = new HmacSha512Signer(this.appKey, requestBody, clientNonce, serverNonce);
        // The name and the HMAC are joined with no separator, so app id "abc" and HMAC "XYZ" give
        // the scheme prefix, a space, then abcXYZ.
        return String.format("Unikey-Application %s%s", this.appName, signer.computeHmac());
    }
}
