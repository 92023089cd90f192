package app.pairing;

import com.nortafen.sdk.support.bluetooth.service.BluetoothCallbacks;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new AdvertisingController on every get, with no caching.
 */
public final class AdvertisingControllerFactory implements Factory<AdvertisingController> {
    private final Provider<BluetoothCallbacks> bluetoothCallbacksProvider;

    public AdvertisingControllerFactory(Provider<BluetoothCallbacks> bluetoothCallbacksProvider) {
        this.bluetoothCallbacksProvider = bluetoothCallbacksProvider;
    }

    public static AdvertisingControllerFactory create(Provider<BluetoothCallbacks> bluetoothCallbacksProvider) {
        return new AdvertisingControllerFactory(bluetoothCallbacksProvider);
    }

    /**
     * Static so a controller can be built directly from callbacks without a factory instance.
     */
    public static AdvertisingController newInstance(BluetoothCallbacks bluetoothCallbacks) {
        return new AdvertisingController(bluetoothCallbacks);
    }

    @Override
    public AdvertisingController get() {
        // The callbacks are fetched from the provider on each call before construction.
        return newInstance(this.bluetoothCallbacksProvider.get());
    }
}
