/*
 * Receives a loading flag through its single setter.
 */
package com.nortafen.smartreader.ui.lifecycle;

public interface LoadingListener {
  void setLoading(boolean loading);
}
