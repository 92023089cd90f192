/*
 * Receives whether the requested permissions ended in the granted state.
 */
package com.nortafen.smartreader.ui

interface PermissionResultCallback {
    fun onResult(granted: Boolean)
}
