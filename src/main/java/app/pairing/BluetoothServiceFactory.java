package app.pairing;

import com.nortafen.sdk.support.bluetooth.service.BluetoothCallbacks;

import d.b.d_2;

import f.a.a;

/**
 * Creates a new AdvertisingController on every get, with no caching.
 */
public final class BluetoothServiceFactory implements d_2<AdvertisingController> {
    private final a<BluetoothCallbacks> serviceProvider;

    public BluetoothServiceFactory(a<BluetoothCallbacks> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static BluetoothServiceFactory create(a<BluetoothCallbacks> serviceProvider) {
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
