/*
 * Stand-in for com.bumptech.glide.RequestBuilder (Glide is not served). A drawable model needs no
 * fetching or decoding: into() shows it in the view as it is, and starts it when it is an
 * animation, as the bound "loadAnimationImage" expects. No transformation is ever applied, so
 * dontTransform() has nothing to switch off.
 */
package com.bumptech.glide;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RequestBuilder {

    @Nullable
    private final Drawable model;

    RequestBuilder(@Nullable Drawable model) {
        this.model = model;
    }

    @NonNull
    public RequestBuilder dontTransform() {
        return this;
    }

    public void into(@NonNull ImageView view) {
        Drawable previous = view.getDrawable();
        if (previous instanceof Animatable && previous != model) {
            ((Animatable) previous).stop();
        }
        view.setImageDrawable(model);
        if (model instanceof Animatable) {
            ((Animatable) model).start();
        }
    }
}
