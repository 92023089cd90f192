package com.nortafen.smartreader.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

/**
 * Provides the setting map built by {@link SettingsLookup}.
 */
public final class SettingsMapFactory implements Factory<Map<Integer, Integer>> {
    @Override
    public Map<Integer, Integer> get() {
        return provide();
    }

    /**
     * Returns the map from SettingsLookup as is, once Preconditions.checkNotNullFromProvides has been called with it.
     */
    public static Map<Integer, Integer> provide() {
        Map<Integer, Integer> map = SettingsLookup.getLookupMap();
        Preconditions.checkNotNullFromProvides(map);
        return map;
    }
}
