/*
 * Adapts a View click into a position-aware callback. Each listener holds one position and passes
 * it, with the clicked view, to its callback.
 */
package com.nortafen.smartreader.click;

import android.view.View;

/**
 * Passes the supplied position back on a supplied PositionClickCallback when clicked.
 */
public final class PositionClickListener implements View.OnClickListener {
    final PositionClickCallback callback;
    /**
     * This field is final, so every click on this listener reports the position given at
     * construction.
     */
    final int position;

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

    public interface PositionClickCallback {
        void onItemClick(int position, View view);
    }
}
