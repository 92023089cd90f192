package com.nortafen.smartreader.ui.rx;

import android.view.View;

import e.a.h_2;

public class ItemClickListener<T> implements View.OnClickListener {
    private final T item;
    private final h_2<T> relay;

    public ItemClickListener(h_2<T> relay, T item) {
        this.item = item;
        this.relay = relay;
    }


    @Override
    public void onClick(View v) {
        // Every click sends the same item captured at construction to relay.c.
        relay.c(item);
    }
}
