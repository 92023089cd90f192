/*
 * Maps a one-byte command status to event-bus posts and returns whether the status was handled.
 * Listed status codes go to GattCharacteristicListener together with the connection's state type;
 * -16 first clears the stored secret for the connection.
 */
@file:JvmName("CommandDispatcher")

package com.nortafen.sdk.support.protocol.certificates

import app.lock.storage.LockDataStore
import com.nortafen.sdk.support.protocol.callback.model.LockStatusPair
import com.nortafen.sdk.support.protocol.callbacks.GattCharacteristicListener
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus
import com.nortafen.sdk.support.protocol.callbacks.UnitCallback
import com.nortafen.sdk.support.protocol.model.ConnectionInfo

internal fun dispatchCommand(
    connectionInfo: ConnectionInfo,
    sdkDataStore: LockDataStore,
    callbackManager: ThrottledEventBus,
    commandId: Byte
): Boolean {
    var handled = true
    when (commandId.toInt()) {
        1, 2 -> handled = false
        // Status 4 notifies UnitCallback subscribers yet still reports unhandled, like 1 and 2,
        // which post nothing.
        4 -> {
            callbackManager.post(UnitCallback::class.java, Unit)
            handled = false
        }
        -16 -> {
            val mac = connectionInfo.uuid
            // subscribe starts the clear, and the subscription it returns is not kept.
            sdkDataStore.clearSecret(mac).subscribe()

            sendCommandCallback(
                callbackManager,
                connectionInfo.state.type,
                commandId
            )
        }
        // Status codes forwarded to the callbacks manager
        -13, -11, -8, -3, -6, -10, -12, -5, -1, -15, -7, 3, -14, -4, -9, 0 ->
            sendCommandCallback(callbackManager, connectionInfo.state.type, commandId)
        else -> {
            handled = false
        }
    }
    return handled
}

/**
 * Posts the state type and the status code to the callbacks manager.
 */
private fun sendCommandCallback(callbackManager: ThrottledEventBus, stateCode: Byte?, opCode: Byte) {
    val callback = GattCharacteristicListener::class.java
    // Example: status -5 while the state type is 18 posts LockStatusPair(18, -5).
    callbackManager.post(callback, LockStatusPair(stateCode, opCode.toInt()))
}
