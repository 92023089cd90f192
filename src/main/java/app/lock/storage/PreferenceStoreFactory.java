package app.lock.storage;

import android.content.SharedPreferences;

import d.b.d_2;

import f.a.a;

/**
 * Each get() wraps whatever preferencesProvider returns at that moment in a new PreferenceStore;
 * no wrapper is reused.
 */
public final class PreferenceStoreFactory implements d_2<PreferenceStore> {
    private final a<SharedPreferences> preferencesProvider;

    public PreferenceStoreFactory(a<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PreferenceStore get() {
        return newInstance(preferencesProvider.get());
    }

    public static PreferenceStoreFactory create(a<SharedPreferences> preferencesProvider) {
        return new PreferenceStoreFactory(preferencesProvider);
    }

    public static PreferenceStore newInstance(SharedPreferences preferencesProvider) {
        return new PreferenceStore(preferencesProvider);
    }
}
