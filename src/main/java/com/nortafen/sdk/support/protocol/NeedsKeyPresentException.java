package com.nortafen.sdk.support.protocol;

/**
 * A result certificate reported that the operation needs the key to be present. The command queue
 * catches it and sends the failed command again with the identity certificates.
 */
public class NeedsKeyPresentException extends RuntimeException {
}
