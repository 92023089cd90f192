/*
 * Stand-in for com.bumptech.glide.Glide, which the registry does not serve. Only the chain that
 * BindingAdapters calls is here: Glide.with(context).load(drawable).dontTransform().into(view).
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

public final class Glide {

    private Glide() {
    }

    /**
     * A request manager for loads into views of the given context. The drawables loaded here need
     * no fetching, so nothing is tied to the context's lifecycle.
     */
    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return new RequestManager();
    }
}
