/*
 * Appends one extra row after the items. The count is the item count plus one, the last position
 * reports the footer layout ID as its view type, and binding skips it. For example, 3 items give a
 * count of 4 with the footer at position 3; an empty list gives a count of 1 with the footer at
 * position 0.
 */
package com.nortafen.smartreader.ui.y;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.ui.mvp.ItemBinder;

import java.util.List;

/**
 * List adapter class which inserts a footer view.
 */
abstract class FooterAdapter<M, I, VH extends RecyclerView.ViewHolder> extends BaseListAdapter<M, I, VH> {
  FooterAdapter(List<M> items, ItemBinder<M, I> binder) {
    super(items, binder);
  }

  private View createFooterView(ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // attachToRoot is false because RecyclerView attaches the row itself.
    return inflater.inflate(R.layout.view_list_footer, parent, false);
  }

  private boolean isFooterPosition(int position) {
    // Uses the overridden count, so the footer is always the last position.
    return position == getItemCount() - 1;
  }

  @Override
  public int getItemCount() {
    return super.getItemCount() + 1;
  }

  @Override
  final public int getItemViewType(int position) {
    if(isFooterPosition(position)) {
      // The layout resource ID doubles as the view type, which keeps it distinct from the default
      // type 0 used by item rows. The method is final so subclasses cannot break footer detection.
      return R.layout.view_list_footer;
    } else {
      return super.getItemViewType(position);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if(!isFooterPosition(position)) {
      super.onBindViewHolder(holder, position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if(viewType == R.layout.view_list_footer) {
      // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
      return new RecyclerView.ViewHolder(createFooterView(parent)) {
      };
    } else {
      return super.onCreateViewHolder(parent, viewType);
    }
  }
}
