package app.util;

import app.events.EventTags;
import app.events.Logger;

/**
 * Takes the protocol's events, such as the certificates sent and received, and writes each to the
 * log in its string form.
 */
public final class EventDispatcher {

    private EventDispatcher() {
    }

    public static void post(Object event) {
        Logger.debug(EventTags.DATA_CONTENTS, String.valueOf(event));
    }

    /**
     * Same as {@link #post(Object)}.
     */
    public static void dispatch(Object event) {
        post(event);
    }
}
