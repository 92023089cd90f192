package com.nortafen.smartreader.ui;

import d.b.d_2;

public final class ActionBarStylerFactory implements d_2<ActionBarStyler> {
  @Override
  public ActionBarStyler get() {
    // Returns a new styler on every call; instances are not shared.
    return newInstance();
  }

  public static ActionBarStyler newInstance() {
    return new ActionBarStyler();
  }
}
