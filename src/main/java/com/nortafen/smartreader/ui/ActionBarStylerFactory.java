/*
 * A Dagger factory whose get() and static newInstance() each build a new ActionBarStyler; nothing
 * is cached between calls.
 */
package com.nortafen.smartreader.ui;

import dagger.internal.Factory;

public final class ActionBarStylerFactory implements Factory<ActionBarStyler> {
  @Override
  public ActionBarStyler get() {
    return newInstance();
  }

  public static ActionBarStyler newInstance() {
    return new ActionBarStyler();
  }
}
