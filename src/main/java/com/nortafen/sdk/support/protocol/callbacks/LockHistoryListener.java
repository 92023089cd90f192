/*
 * Listener type whose events carry a LockHistoryCertificate as the payload.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import com.nortafen.sdk.support.protocol.callback.model.LockHistoryCertificate;

public interface LockHistoryListener extends EventListener<LockHistoryCertificate> {
}
