/*
 * Callback that EventBus invokes with each posted event of type T.
 */
package app.lock.model;

public interface EventListener<T> {
    void onEvent(T event);
}
