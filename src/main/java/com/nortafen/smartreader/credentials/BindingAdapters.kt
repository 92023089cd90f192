/*
 * Data binding adapters that can be used from layout XML. One switches a view between VISIBLE and
 * GONE from a Boolean, and the other loads a Drawable into an ImageView through Glide.
 */
package com.nortafen.smartreader.credentials

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

class BindingAdapters {
    companion object {
        /**
         * Shows the view when [isVisible] is true, otherwise sets it to GONE.
         */
        @BindingAdapter("shouldShowElseGone")
        @JvmStatic
        fun bindShouldShowElseGone(
            view: View,
            isVisible: Boolean) {
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }


        /**
         * Binds animation to View
         */
        @BindingAdapter("loadAnimationImage")
        @JvmStatic
        fun bindLoadAnimationImage(
            imageView: ImageView,
            drawable: Drawable
        ) {
            // dontTransform stops Glide from applying any transformation, so the drawable is shown
            // as given rather than cropped or rescaled.
            Glide.with(imageView.context)
                .load(drawable)
                .dontTransform()
                .into(imageView)
        }
    }
}
