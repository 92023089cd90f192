package com.nortafen.sdk.common.events

/**
 * A signal without data: observables of this type only say that something happened, e.g. that
 * Bluetooth is turning off.
 */
object Notification
