/*
 * One-method callback that takes a single payload of type T; ThrottledEventBus calls it.
 */
package com.nortafen.sdk.support.protocol.callbacks;

public interface EventListener<T> {
    void onEvent(T t);
}
