package app.lock.storage;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() wraps whatever preferencesProvider returns at that moment in a new PreferenceStore;
 * no wrapper is reused.
 */
public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferenceStoreFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PreferenceStore get() {
        return newInstance(preferencesProvider.get());
    }

    public static PreferenceStoreFactory create(Provider<SharedPreferences> preferencesProvider) {
        return new PreferenceStoreFactory(preferencesProvider);
    }

    public static PreferenceStore newInstance(SharedPreferences preferencesProvider) {
        return new PreferenceStore(preferencesProvider);
    }
}
