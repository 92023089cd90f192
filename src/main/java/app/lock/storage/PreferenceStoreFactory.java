/*
 * Dagger factory producing a PreferenceStore; create builds the factory around a provider, and
 * newInstance builds a store straight from given preferences without any provider.
 */
package app.lock.storage;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() wraps whatever sharedPreferencesProvider returns at that moment in a new PreferenceStore;
 * no wrapper is reused.
 */
public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public PreferenceStoreFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public PreferenceStore get() {
        // The provider is asked on every call, so a provider returning different preferences
        // yields stores over different preference objects.
        return newInstance(sharedPreferencesProvider.get());
    }

    public static PreferenceStoreFactory create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new PreferenceStoreFactory(sharedPreferencesProvider);
    }

    public static PreferenceStore newInstance(SharedPreferences sharedPreferences) {
        return new PreferenceStore(sharedPreferences);
    }
}
