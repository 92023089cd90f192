package com.nortafen.smartreader.ui.rx;

import com.nortafen.sdk.common.singleton.SharedInstance;
import com.nortafen.smartreader.ui.lifecycle.LifecycleSource.LifecycleEvent;

import e.a.q;
import e.a.t;
import e.a.u;

public class LifecycleEventFilter implements u<LifecycleEvent, SharedInstance> {
    private final LifecycleEvent lifecycleEvent;

    public LifecycleEventFilter(LifecycleEvent lifecycleEvent) {
        this.lifecycleEvent = lifecycleEvent;
    }

    @Override
    public t<SharedInstance> a(q<LifecycleEvent> upstream) {
        // Matches by identity with the configured event, and each match becomes
        // SharedInstance.INSTANCE, so downstream learns only that it occurred.
        return upstream.J((LifecycleEvent event) -> lifecycleEvent == event)
                .d0((LifecycleEvent event) -> SharedInstance.INSTANCE);
    }
}
