package com.nortafen.smartreader.ui.mvp;

/**
 * Puts one model item into the view of its row.
 */
public interface ItemBinder<M, I> {
  void bind(M item, I binder);
}
