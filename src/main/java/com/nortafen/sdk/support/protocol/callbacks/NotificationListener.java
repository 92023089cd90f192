/*
 * Listener type with a Void payload, so events carry only null.
 */
package com.nortafen.sdk.support.protocol.callbacks;

public interface NotificationListener extends EventListener<Void> {
}
