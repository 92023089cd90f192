package com.nortafen.bluekey;

/**
 * Ids of the bindable properties and variables, in name order after _all. UpdateReaderViewModel
 * notifies with the property ids 1 to 4, and UpgradeReaderBindingImpl takes 5 as its viewModel
 * variable.
 */
public class BR {
  public static final int _all = 0;

  public static final int percentText = 1;

  public static final int progressPercent = 2;

  public static final int remainingLabel = 3;

  public static final int remainingTimeText = 4;

  public static final int viewModel = 5;
}
