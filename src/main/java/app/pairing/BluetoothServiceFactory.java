package app.pairing;

import com.nortafen.sdk.support.bluetooth.service.BluetoothCallbacks;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new AdvertisingController on every get, with no caching.
 */
public final class BluetoothServiceFactory implements Factory<AdvertisingController> {
    private final Provider<BluetoothCallbacks> serviceProvider;

    public BluetoothServiceFactory(Provider<BluetoothCallbacks> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static BluetoothServiceFactory create(Provider<BluetoothCallbacks> serviceProvider) {
        return new BluetoothServiceFactory(serviceProvider);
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
        return newInstance(this.serviceProvider.get());
    }
}
