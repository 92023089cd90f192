package app.client.core.access.util;

import app.events.EventTags;
import app.events.Logger;

/**
 * Logs the messages exchanged with a device. Each entry is rendered when it is logged and not
 * kept, so a caller may reuse one entry object.
 */
public final class TrafficLog {

    /**
     * One logged message.
     */
    public interface Entry {
        String render();
    }

    private TrafficLog() {
    }

    public static void log(TrafficEntry entry) {
        record(entry);
    }

    public static void record(Entry entry) {
        Logger.debug(EventTags.DATA_CONTENTS, entry.render());
    }
}
