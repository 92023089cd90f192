package com.nortafen.sdk.support.protocol.session;

import com.nortafen.sdk.common.DeviceSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reader settings waiting to be written. The screen adds them while the protocol thread reads
 * them, so every method holds the buffer's lock. A dirty buffer is written even when it is empty.
 */
public class SettingsBuffer {
    private final List<DeviceSetting> settings = new ArrayList<>();
    private boolean dirty = false;

    public synchronized void add(DeviceSetting... deviceSettings) {
        settings.addAll(Arrays.asList(deviceSettings));
    }

    public synchronized void markDirty() {
        dirty = true;
    }

    public synchronized boolean isEmpty() {
        return settings.isEmpty();
    }

    public synchronized boolean isDirty() {
        return dirty;
    }

    /**
     * A copy, so the caller can iterate it while settings are added.
     */
    public synchronized List<DeviceSetting> get() {
        return new ArrayList<>(settings);
    }

    /**
     * Called once the settings have gone out; drops them and the dirty mark.
     */
    public synchronized void clear() {
        settings.clear();
        dirty = false;
    }
}
