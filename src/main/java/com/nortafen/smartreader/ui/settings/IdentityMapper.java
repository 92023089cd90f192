package com.nortafen.smartreader.ui.settings;

import com.nortafen.sdk.common.DeviceSetting;

import e.a.f0.g_2;
import e.a.q;
import e.a.t;

/**
 * Returns its input unchanged. It holds no state, so one shared instance serves every caller.
 */
public final class IdentityMapper implements g_2<q<DeviceSetting>, t<DeviceSetting>> {
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    private IdentityMapper() {}

    @Override
    public final t<DeviceSetting> apply(q<DeviceSetting> v) throws Exception {
        return v;
    }
}
