package app.bluetooth;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Each get() reads the provider again and builds a new BluetoothChecker; nothing is cached between
 * calls.
 */
public final class BluetoothCheckerFactory implements Factory<BluetoothChecker> {
  private final javax.inject.Provider<Context> contextProvider;

  public BluetoothCheckerFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothChecker get() {
    return newInstance(contextProvider.get());
  }

  public static BluetoothCheckerFactory create(javax.inject.Provider<Context> contextProvider) {
    return new BluetoothCheckerFactory(contextProvider);
  }

  public static BluetoothChecker newInstance(Context context) {
    return new BluetoothChecker(context);
  }
}
