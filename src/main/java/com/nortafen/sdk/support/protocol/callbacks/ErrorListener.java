/*
 * Gets ResultCode failures; BleProtocolSession posts the codes -1 and -3.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import com.nortafen.sdk.support.protocol.callback.model.ResultCode;

public interface ErrorListener extends EventListener<ResultCode> {
}
