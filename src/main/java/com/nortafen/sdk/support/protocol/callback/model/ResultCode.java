/*
 * Result type created from an integer code; it exposes no accessors or state.
 */
package com.nortafen.sdk.support.protocol.callback.model;

public class ResultCode {
    public ResultCode( int code ) {
    }
}
