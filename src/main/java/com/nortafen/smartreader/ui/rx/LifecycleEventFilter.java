/*
 * Keeps only the upstream events equal to the configured LifecycleEvent and replaces each with
 * SharedInstance.INSTANCE. For RESUME, the input RESUME, PAUSE, RESUME yields two ticks.
 */
package com.nortafen.smartreader.ui.rx;

import com.nortafen.sdk.common.singleton.SharedInstance;
import com.nortafen.smartreader.ui.lifecycle.LifecycleSource.LifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class LifecycleEventFilter implements ObservableTransformer<LifecycleEvent, SharedInstance> {
    private final LifecycleEvent lifecycleEvent;

    public LifecycleEventFilter(LifecycleEvent lifecycleEvent) {
        this.lifecycleEvent = lifecycleEvent;
    }

    @Override
    public ObservableSource<SharedInstance> apply(Observable<LifecycleEvent> upstream) {
        return upstream.filter((LifecycleEvent event) -> lifecycleEvent == event)
                .map((LifecycleEvent event) -> SharedInstance.INSTANCE);
    }
}
