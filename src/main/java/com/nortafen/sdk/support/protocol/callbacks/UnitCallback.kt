package com.nortafen.sdk.support.protocol.callbacks

/**
 * A typed listener used for registering with the SDKs [ThrottledEventBus].
 *
 * This type of [EventListener] always just returns [Unit].
 */
interface UnitCallback : EventListener<Unit>
