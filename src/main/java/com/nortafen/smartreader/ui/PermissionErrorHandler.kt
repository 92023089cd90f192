/*
 * Error handler for permission event streams that logs the throwable's message.
 */
package com.nortafen.smartreader.ui

import app.events.Logger

object PermissionErrorHandler: Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) { Logger.log("Permission Subscription error: ${p1.message}") }
}
