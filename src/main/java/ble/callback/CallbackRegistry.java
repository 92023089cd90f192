/*
 * Stores callbacks by address string in a map guarded by the instance lock, so puts, removes and
 * lookups from different threads do not interleave.
 */
package ble.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import javax.inject.Provider;

/**
 * Keeps one callback per device address; falls back to a new one from the factory.
 */
public class CallbackRegistry {
    protected Provider<CharacteristicCallback> factory;
    private HashMap<String, CharacteristicCallback> callbacks = new HashMap<>();

    public CallbackRegistry(@NonNull Provider<CharacteristicCallback> factory) {
        this.factory = factory;
    }

    @Nullable
    synchronized
    public CharacteristicCallback getCallback(String deviceAddress) {
        CharacteristicCallback result = callbacks.get(deviceAddress);
        // The provider's result is returned but not stored, so only a later putCallback makes it
        // stick to the address; a registered callback always wins over the provider.
        return result == null ? factory.get() : result;
    }

    synchronized
    public void removeCallback(@NonNull String address) {
        callbacks.remove(address);
    }

    synchronized
    public void putCallback(@NonNull String address, @NonNull CharacteristicCallback callback) {
        callbacks.put(address, callback);
    }
}
