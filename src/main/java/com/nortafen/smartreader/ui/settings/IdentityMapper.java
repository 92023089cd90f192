/*
 * Singleton function that returns the given observable unchanged; passed to flatMapObservable, it
 * turns a Single holding an Observable of settings into that inner observable.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.sdk.common.DeviceSetting;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public final class IdentityMapper implements Function<Observable<DeviceSetting>, ObservableSource<DeviceSetting>> {
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    private IdentityMapper() {}

    @Override
    public final ObservableSource<DeviceSetting> apply(Observable<DeviceSetting> v) throws Exception {
        return v;
    }
}
