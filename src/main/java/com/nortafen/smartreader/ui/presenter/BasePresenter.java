package com.nortafen.smartreader.ui.presenter;

import android.annotation.SuppressLint;

import com.nortafen.sdk.common.sync.SyncResult;
import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory;
import com.nortafen.smartreader.ui.lifecycle.LifecycleSource;
import com.nortafen.smartreader.ui.mvp.ItemBinder;
import com.nortafen.smartreader.ui.mvp.ListPresenter;
import com.nortafen.smartreader.ui.rx.DebouncedLifecycleTransformer;
import com.nortafen.smartreader.ui.rx.LifecycleEventFilter;
import com.nortafen.smartreader.ui.y.BaseListView;

import c.c.b.util.Singleton;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observables.ConnectableObservable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the list through the view's loader, once when bound and again on every pull to refresh,
 * and binds each row through bindItem.
 *
 * @param <V> the list screen
 * @param <M> the model of one row
 * @param <I> the view of one row
 */
public abstract class BasePresenter<V extends BaseListView<M>, M, I>
    implements ListPresenter<V, M, I>, ItemBinder<M, I> {

  /**
   * The view given to bind; null until then.
   */
  protected V view;

  private final boolean clearLoadingWhenFast;

  /**
   * @param clearLoadingWhenFast passed to DebouncedLifecycleTransformer: a load that settles
   *                             within its delay still turns the loading indicator off
   */
  protected BasePresenter(boolean clearLoadingWhenFast) {
    this.clearLoadingWhenFast = clearLoadingWhenFast;
  }

  protected abstract int getLoaderId();

  /**
   * Each item shows the list's empty state.
   */
  protected abstract Observable<Singleton> emptyState();

  protected abstract Observable<SyncResult<List<M>>> loadData();

  protected abstract void bindItem(M item, I binder, V view);

  /**
   * Returns true when the error was handled; otherwise the view shows a load error.
   */
  public boolean handleError(V view, Throwable error) {
    return false;
  }

  @Override
  public void bind(M item, I binder) {
    bindItem(item, binder, view);
  }

  @SuppressLint("CheckResult")
  @Override
  public void bind(V view) {
    this.view = view;
    CompositeDisposable subscriptions = new CompositeDisposable();

    // false for the first load, which keeps its loader across re-creation; true for a refresh,
    // which restarts it.
    ConnectableObservable<Boolean> loads = view.observeData()
        .map(refresh -> true)
        .startWith(false)
        .publish();
    // Every value, error and completion of each load, so one failed load does not end the stream.
    ConnectableObservable<Notification<SyncResult<List<M>>>> results = loads
        .switchMap(restart -> view.bindObservable(loadData(), getLoaderId(), restart).materialize())
        .publish();

    subscriptions.add(loads
        .compose(new DebouncedLifecycleTransformer<>(results, clearLoadingWhenFast))
        .subscribe(new DebouncedLifecycleTransformer.ValueForwarder(view),
            new DebouncedLifecycleTransformer.ErrorFallbackConsumer(view),
            new DebouncedLifecycleTransformer.ResetOnCompleteAction(view)));
    subscriptions.add(results.subscribe(result -> {
      if (result.isOnNext()) {
        showResult(view, result.getValue());
      } else if (result.isOnError()) {
        showError(view, result.getError());
      }
    }));
    subscriptions.add(emptyState().subscribe(empty -> view.hideProgress()));
    subscriptions.add(results.connect());
    subscriptions.add(loads.connect());

    view.lifecycleEvents()
        .compose(new LifecycleEventFilter(LifecycleSource.LifecycleEvent.DESTROY))
        .firstElement()
        .subscribe(destroyed -> subscriptions.dispose());
  }

  /**
   * An empty list from the store waits for the source; an empty list from the source is the empty
   * state.
   */
  private void showResult(V view, SyncResult<List<M>> result) {
    List<M> items = result.getValue();
    if (items != null && !items.isEmpty()) {
      view.showItems(items);
    } else if (result.getFrom() == SyncedDataSourceObservableFactory.From.SOURCE) {
      view.hideProgress();
    }
  }

  private void showError(V view, Throwable error) {
    if (handleError(view, error)) {
      return;
    }
    if (error instanceof IOException) {
      view.showNetworkWarning();
    } else {
      view.showProgress();
    }
  }

  /**
   * Sorts a copy of the result's list with the given comparator, keeping where it came from.
   */
  public static class SortFunction<T> implements Function<SyncResult<List<T>>, SyncResult<List<T>>> {
    private final Comparator<T> comparator;

    public SortFunction(Comparator<T> comparator) {
      this.comparator = comparator;
    }

    @Override
    public SyncResult<List<T>> apply(SyncResult<List<T>> result) {
      List<T> sorted = result.getValue() == null ? new ArrayList<>() : new ArrayList<>(result.getValue());
      Collections.sort(sorted, comparator);
      return new SyncResult<>(sorted, result.getFrom(), result.getException());
    }
  }
}
