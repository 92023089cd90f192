/*
 * A single-method contract for screens that display a list of items of type M.
 */
package com.nortafen.smartreader.ui.y;

import java.util.List;

public interface ListView<M> {
  void showItems(List<M> items);
}
