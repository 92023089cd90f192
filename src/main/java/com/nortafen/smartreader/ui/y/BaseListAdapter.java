/*
 * A RecyclerView adapter that counts and binds a list of models, leaving holder creation to the
 * subclass and binding to an ItemBinder. viewType is ignored, so every row gets the same kind of
 * holder.
 */
package com.nortafen.smartreader.ui.y;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.smartreader.ui.mvp.ItemBinder;

import java.util.List;

public abstract class BaseListAdapter<M, I, VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Held by reference, not copied.
   */
  private final List<M> items;
  private final ItemBinder<M, I> binder;

  protected BaseListAdapter(List<M> items, ItemBinder<M, I> binder) {
    this.items = items;
    this.binder = binder;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    binder.bind(items.get(position), (I) holder);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent);
  }

  protected abstract VH createItemViewHolder(ViewGroup parent);
}
