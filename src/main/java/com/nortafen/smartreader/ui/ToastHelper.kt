/*
 * Shows long toasts from string resource ids, using the held activity as the context.
 */
package com.nortafen.smartreader.ui

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

class ToastHelper(private val activity: AppCompatActivity) {

    fun showToast(@StringRes resId: Int) {
        Toast.makeText(activity, resId, Toast.LENGTH_LONG).show()
    }
}
