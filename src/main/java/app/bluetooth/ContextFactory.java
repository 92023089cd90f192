package app.bluetooth;

import android.content.Context;

import d.b.d_2;

/**
 * Each get() reads the provider again and builds a new BluetoothChecker; nothing is cached between
 * calls.
 */
public final class ContextFactory implements d_2<BluetoothChecker> {
  private final f.a.a<Context> contextProvider;

  public ContextFactory(f.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothChecker get() {
    return newInstance(contextProvider.get());
  }

  public static ContextFactory create(f.a.a<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static BluetoothChecker newInstance(Context context) {
    return new BluetoothChecker(context);
  }
}
