/*
 * A base activity for screens that show a swipe-to-refresh list. setupList must run first, since
 * it inflates the layout, stores the binder and binding, and only then binds the presenter; every
 * other method dereferences binding. showItems builds a new FooterAdapter whose item rows come
 * from the subclass's createViewHolder. Refresh gestures and reconciliation events feed
 * observeData, and bindObservable routes streams through a loader. showProgress and hideProgress
 * from BaseListView are not implemented here, so subclasses must provide them.
 */
package com.nortafen.smartreader.ui.y;

import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.binding.PermissionsBinding;
import com.nortafen.smartreader.ui.lifecycle.LifecycleSource;
import com.nortafen.smartreader.ui.mvp.ItemBinder;
import com.nortafen.smartreader.ui.mvp.ListPresenter;
import com.nortafen.smartreader.ui.rx.LifecycleEmitter;
import com.nortafen.smartreader.ui.rx.ReconciliationObservable;
import com.nortafen.smartreader.ui.rx.SwipeRefreshObservable;
import com.nortafen.smartreader.ui.rx.loader.LoaderInitializer;
import com.nortafen.smartreader.ui.rx.loader.ObservableLoaderTransformer;

import dagger.android.support.DaggerAppCompatActivity;

import c.c.b.util.Singleton;

import io.reactivex.Observable;

import java.util.List;

public abstract class BaseListActivity<M, I, VH extends RecyclerView.ViewHolder>
    extends DaggerAppCompatActivity implements BaseListView<M> {
  /**
   * Null until setupList runs; showItems passes it to every new adapter.
   */
  private ItemBinder<M, I> binder;

  /**
   * Null until setupList runs.
   */
  protected PermissionsBinding binding;

  @Override
  public void setLoading(boolean loading) {
    // Shows or hides the pull-to-refresh spinner.
    binding.swipeRefreshList.swipeRefreshLayout.setRefreshing(loading);
  }

  @Override
  public void showItems(List<M> items) {
    // Replaces the whole adapter on each call instead of updating it, so the list is rebuilt from
    // the new items with a footer row added.
    binding.swipeRefreshList.recyclerView.setAdapter(new FooterAdapter<M, I, VH>(items, binder) {
      @Override
      public VH createItemViewHolder(ViewGroup parent) {
        return BaseListActivity.this.createViewHolder(parent);
      }
    });
  }

  protected abstract VH createViewHolder(ViewGroup parent);

  @Override
  public Observable<Singleton> observeData() {
    // Emits a value each time the user pulls to refresh, and each time a push has reconciled the
    // credentials.
    return Observable.create(new SwipeRefreshObservable(binding.swipeRefreshList.swipeRefreshLayout))
        .mergeWith(Observable.create(new ReconciliationObservable(this)));
  }

  @Override
  public <T> Observable<T> bindObservable(Observable<T> observable, @IdRes int loaderId, boolean retain) {

      // Passes the stream through a loader-backed transformer keyed by loaderId on the support
      // LoaderManager; retain is forwarded unchanged in the LoaderRequest.
      return observable.compose(new ObservableLoaderTransformer<>(this, new LoaderInitializer(getSupportLoaderManager()), new LoaderInitializer.LoaderRequest(loaderId, retain))
          );
  }

  protected <V extends BaseListView<M>> void setupList(ListPresenter<V, M, I> presenter, ItemBinder<M, I> binder, V view) {
    // The binder is stored before the presenter binds, because binding may lead straight to
    // showItems, which hands it to the adapter.
    this.binder = binder;

    binding = DataBindingUtil.setContentView(this, R.layout.activity_swipe_refresh_list);

    binding.swipeRefreshList.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.swipeRefreshList.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    // Bound last because the presenter may call back into methods that need binding and the
    // configured RecyclerView.
    presenter.bind(view);
  }

  @Override
  public Observable<LifecycleSource.LifecycleEvent> lifecycleEvents() {
    // Each subscription gets its own emitter over the support fragment manager.
    return Observable.create(new LifecycleEmitter(getSupportFragmentManager()));
  }

  @Override
  public void close() {
    finish();
  }

  @Override
  public void showNetworkWarning() {
      // A long toast; it does not change the loading state.
      Toast.makeText(this, R.string.network_unavailable_warning, Toast.LENGTH_LONG)
            .show();
  }

}
