package com.nortafen.smartreader.ui.rx.loader;

import android.content.Context;

import androidx.loader.content.Loader;

import com.nortafen.sdk.common.Pair;

/**
 * Use this to build your own loader type with this base class.
 * This abstracts out deliver result and deliver exception into, well,
 * deliverResult, so you dont have to do this juggling acts in your
 * loader.
 *
 * @param <T> The type of result that this will deliver.
 */
class ResultLoader<T> extends Loader<Pair<Throwable, T>> {
    ResultLoader(Context context) {
        super(context);
    }

    /**
     * Results are (error, value) pairs with at most one side set; a pair with both null is read by
     * the callbacks as finished without a value.
     */
    void deliverError(Throwable t) {
        deliverResult(new Pair<>(t, null));
    }

    void deliverValue(T value) {
        deliverResult(new Pair<>(null, value));
    }
}
