/*
 * Sends each event to the registered listeners that match its listener type, and drops a repeat of
 * the same type that comes within 500 ms. post picks each listener whose class is the given type
 * or a subtype of it, then queues onEvent on the Handler, so delivery happens later on the
 * Handler's thread. Registering, unregistering and posting are all synchronized on the bus.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ThrottledEventBus {
    protected final Handler handler;
    private HashMap<Class, Long> lastPostTimes = new HashMap<>();
    private Set<EventListener> listeners;
    private Runnable pendingPost;

    public ThrottledEventBus(Handler handler, Set<EventListener<?>> listeners) {
        this.handler = handler;
        this.listeners = new HashSet<>(listeners);
    }

    private boolean isThrottled(Class clazz) {
        Long lastPostTime = lastPostTimes.get(clazz);
        long bucket = lastPostTime == null ? 0 : lastPostTime;

        // A type that was never posted counts from 0, so its first post always goes through; a
        // second post 300 ms later is dropped, not delayed.
        return (System.currentTimeMillis() - bucket) < 500L;
    }

    public synchronized boolean registerCallback(EventListener listener) {
        return this.listeners.add(listener);
    }

    @SuppressLint("CheckResult")
    public synchronized void post(final Class klass, final Object parameter) {
        if(isThrottled(klass)) {
            return;
        }

        // The time is recorded even when no listener matches, which still throttles the next post
        // of that type.
        lastPostTimes.put(klass, System.currentTimeMillis());

        for(EventListener listener : listeners) {
            if(klass.isAssignableFrom(listener.getClass())) {
                pendingPost = () -> { listener.onEvent(parameter); };
                handler.post(pendingPost);
            }
        }
    }

    public synchronized boolean unregisterCallback(EventListener listener) {
        return this.listeners.remove(listener);
    }
}
