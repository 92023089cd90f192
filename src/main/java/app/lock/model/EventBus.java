/*
 * Delivers each posted event synchronously to every listener in its set, in no fixed order.
 */
package app.lock.model;

import java.util.HashSet;

public class EventBus {

    private HashSet listeners = new HashSet();

    public void post(Object event) {
        // Each element is cast to EventListener, so any other object in the set throws
        // ClassCastException.
        for (Object listener : listeners) {
            ((EventListener)listener).onEvent(event);
        }
    }

}
