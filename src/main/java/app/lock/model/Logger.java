/*
 * Writes error-level messages under one tag, prefixed with the calling class name, when isLoggable
 * allows it.
 */
package app.lock.model;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        if (!isLoggable()) {
            return;
        }
        Thread t = Thread.currentThread();
        StackTraceElement[] e = t.getStackTrace();
        // Frame 3 is taken as the class that called log, so calling log through a helper would
        // name the helper instead.
        String caller = e[3].getClassName();
        Log.e("LOCKSDK", caller + ": " + message);
    }

    // logging is switched off
    private static boolean isLoggable() {
        return false;
    }
}
