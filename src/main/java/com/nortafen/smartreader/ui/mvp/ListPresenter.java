package com.nortafen.smartreader.ui.mvp;

/**
 * Presenter of a list screen: V is the view, M the model of one row and I the row's view.
 */
public interface ListPresenter<V, M, I> extends Presenter<V> {
}
