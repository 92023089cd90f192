/*
 * Resolves string and drawable resource ids through the given Context. It implements
 * StringResolver, so callers can be handed this object instead of a Context.
 */
package com.nortafen.smartreader.credentials

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources

class ResourceResolver(private val context: Context) : StringResolver {
    override fun getFormattedString(@StringRes resId: Int, vararg args: Any?): String =
        context.getString(resId, *args)

    override fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    override fun getDrawable(@DrawableRes resId: Int): Drawable {
        // Throws instead of returning null when the id resolves to no drawable.
        return AppCompatResources.getDrawable(context, resId)?: throw IllegalAccessException ("No drawable found")
    }
}
