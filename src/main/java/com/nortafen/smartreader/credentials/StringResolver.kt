/*
 * Resource lookup for strings, formatted strings and drawables, implemented by ResourceResolver on
 * top of a Context.
 */
package com.nortafen.smartreader.credentials

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface StringResolver {
    fun getFormattedString(@StringRes resId: Int, vararg args: Any?): String
    fun getDrawable(@DrawableRes resId: Int): Drawable
    fun getString(@StringRes stringResId: Int): String
}
