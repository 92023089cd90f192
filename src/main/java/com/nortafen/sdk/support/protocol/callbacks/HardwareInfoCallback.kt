/*
 * Marks a single-method listener for HardwareInfo events posted on the event bus.
 */
package com.nortafen.sdk.support.protocol.callbacks

import com.nortafen.sdk.support.protocol.model.HardwareInfo

fun interface HardwareInfoCallback : EventListener<HardwareInfo>
