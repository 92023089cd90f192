/*
 * Listener type whose events carry a LockEnrollResult as the payload.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import com.nortafen.sdk.support.protocol.callback.model.LockEnrollResult;

public interface LockEnrollResultListener extends EventListener<LockEnrollResult> {
}
