/*
 * Carries the token passed to the three-argument constructor and returns it from getToken.
 */
package com.nortafen.sdk.support.protocol.callback.model;

public class TokenResult {
    private String token;

    public TokenResult( String code, String token, String message) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
