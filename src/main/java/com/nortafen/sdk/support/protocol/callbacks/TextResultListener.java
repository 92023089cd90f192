/*
 * Listener type for TextResult events; SessionState.enrollDevice reports through one.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import com.nortafen.sdk.support.protocol.callback.model.TextResult;

public interface TextResultListener extends EventListener<TextResult> {
}
