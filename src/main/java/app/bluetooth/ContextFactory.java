package app.bluetooth;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Each get() reads the provider again and builds a new BluetoothChecker; nothing is cached between
 * calls.
 */
public final class ContextFactory implements Factory<BluetoothChecker> {
  private final javax.inject.Provider<Context> contextProvider;

  public ContextFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothChecker get() {
    return newInstance(contextProvider.get());
  }

  public static ContextFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static BluetoothChecker newInstance(Context context) {
    return new BluetoothChecker(context);
  }
}
