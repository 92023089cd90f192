/*
 * Starts a service only when the app process counts as foreground on API 28 and below, and always
 * tries to start it on newer levels. Any throwable from the check or from startService is logged
 * instead of thrown.
 */
@file:JvmName("ServiceStarter")

package com.nortafen.sdk.common.service

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import app.events.Logger

private fun isAppForeground(context: Context): Boolean {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        // The foreground check only applies up to API 28.
        return true
    }
    val appProcessInfo = context.getSystemService(ActivityManager::class.java)
        .runningAppProcesses?.firstOrNull {
            it.pid == Process.myPid()
        }
    // A process missing from the running list gets IMPORTANCE_GONE, which is above
    // IMPORTANCE_FOREGROUND, so it is treated as background.
    val importance = appProcessInfo?.importance ?: RunningAppProcessInfo.IMPORTANCE_GONE
    return importance <= RunningAppProcessInfo.IMPORTANCE_FOREGROUND
}

fun Context.startServiceSafely(intent: Intent) {
    try {
        if (isAppForeground(this)) {
            startService(intent)
        } else {
            Logger.warn("Cannot start service: $intent")
        }
    } catch (t: Throwable) {
        Logger.error(t)
    }
}
