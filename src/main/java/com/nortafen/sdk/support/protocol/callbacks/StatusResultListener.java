/*
 * Listener type whose events carry a StatusResult as the payload.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import com.nortafen.sdk.support.protocol.callback.model.StatusResult;

public interface StatusResultListener extends EventListener<StatusResult> {
}
