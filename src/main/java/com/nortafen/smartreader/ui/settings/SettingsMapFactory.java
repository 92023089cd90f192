package com.nortafen.smartreader.ui.settings;

import d.b.d_2;
import d.b.f_2;

import java.util.Map;

/**
 * Provides the setting map built by {@link SettingsLookup}.
 */
public final class SettingsMapFactory implements d_2<Map<Integer, Integer>> {

    /**
     * Returns the map from SettingsLookup as is, once f_2.e has been called with it.
     */
    public static Map<Integer, Integer> provide() {
        Map<Integer, Integer> map = SettingsLookup.getLookupMap();
        f_2.e(map);
        return map;
    }
}
