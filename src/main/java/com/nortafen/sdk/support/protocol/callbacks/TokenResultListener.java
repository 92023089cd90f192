package com.nortafen.sdk.support.protocol.callbacks;

import com.nortafen.sdk.support.protocol.callback.model.TokenResult;

public interface TokenResultListener extends EventListener<TokenResult> {
}
