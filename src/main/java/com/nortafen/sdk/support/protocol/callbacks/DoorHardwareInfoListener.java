package com.nortafen.sdk.support.protocol.callbacks;

import com.nortafen.sdk.support.protocol.model.HardwareInfo;

public interface DoorHardwareInfoListener extends EventListener<HardwareInfo> {
}
