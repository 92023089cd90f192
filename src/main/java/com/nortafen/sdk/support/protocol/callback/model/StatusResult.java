/*
 * Carries one integer status code, set by the constructor and returned unchanged by getCode.
 */
package com.nortafen.sdk.support.protocol.callback.model;

public class StatusResult {
    private int code;

    public StatusResult( int code ) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
