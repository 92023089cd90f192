/*
 * Stand-in for com.bumptech.glide.RequestManager (Glide is not served): starts a request for the
 * model given to load().
 */
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RequestManager {

    RequestManager() {
    }

    @NonNull
    public RequestBuilder load(@Nullable Drawable drawable) {
        return new RequestBuilder(drawable);
    }
}
