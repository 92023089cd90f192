/*
 * Listener type whose events carry a LockInfoCertificate as the payload.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import com.nortafen.sdk.support.protocol.callback.model.LockInfoCertificate;

public interface LockInfoListener extends EventListener<LockInfoCertificate> {
}
