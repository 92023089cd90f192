package com.nortafen.smartreader.ui.rx;

import android.view.View;

import io.reactivex.Emitter;

public class ItemClickListener<T> implements View.OnClickListener {
    private final T item;
    private final Emitter<T> relay;

    public ItemClickListener(Emitter<T> relay, T item) {
        this.item = item;
        this.relay = relay;
    }


    @Override
    public void onClick(View v) {
        // Every click sends the same item captured at construction to relay.onNext.
        relay.onNext(item);
    }
}
