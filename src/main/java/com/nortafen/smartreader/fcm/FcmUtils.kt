/*
 * Builds the reconciliation Intent with its fixed action, and returns the process-wide
 * LocalBroadcastManager, which delivers broadcasts only within this app.
 */
package com.nortafen.smartreader.fcm

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

fun reconciliationIntent(): Intent =
    Intent("com.nortafen.smartreader.ACTION_CREDENTIAL_RECONCILIATION")

fun getLocalBroadcastManager(context: Context): LocalBroadcastManager =
    LocalBroadcastManager.getInstance(context)
