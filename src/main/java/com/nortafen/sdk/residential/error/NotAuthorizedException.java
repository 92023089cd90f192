package com.nortafen.sdk.residential.error;

import java.io.IOException;

/**
 * Signals that a request could not be signed because this device has no session with the server.
 * An IOException, so OkHttp fails the call with it.
 */
public class NotAuthorizedException extends IOException {
    public NotAuthorizedException(String message) {
        super(message);
    }
}
