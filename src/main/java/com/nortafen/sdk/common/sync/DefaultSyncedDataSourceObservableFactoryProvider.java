/*
 * Supplies DefaultSyncedDataSourceObservableFactory objects for dependency injection; the provider
 * itself is one lazily created shared object, while factories are built anew on request.
 */
package com.nortafen.sdk.common.sync;

import dagger.internal.Factory;

public final class DefaultSyncedDataSourceObservableFactoryProvider
    implements Factory<DefaultSyncedDataSourceObservableFactory> {
  public static DefaultSyncedDataSourceObservableFactoryProvider getInstance() {
    return Holder.instance;
  }

  public static DefaultSyncedDataSourceObservableFactory newInstance() {
    return new DefaultSyncedDataSourceObservableFactory();
  }

  @Override
  public DefaultSyncedDataSourceObservableFactory get() {
    // Delegates to newInstance, so repeated calls return distinct, unshared factories.
    return newInstance();
  }

  // Holds the shared provider, created on first access.
  private static final class Holder {
    private static final DefaultSyncedDataSourceObservableFactoryProvider instance =
        new DefaultSyncedDataSourceObservableFactoryProvider();
  }
}
