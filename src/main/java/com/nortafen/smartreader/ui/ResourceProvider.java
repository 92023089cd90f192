/*
 * Wraps a Context so that callers can turn string resource ids into text without handling the
 * Context themselves.
 */
package com.nortafen.smartreader.ui;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Retrieves string resources from the supplied context.
 */
public class ResourceProvider {
    private final Context context;

    public ResourceProvider(Context context) {
        this.context = context;
    }

    public String getString(@StringRes int resId) {
        return context.getString(resId);
    }
}
