package app.common.core.util.check;

import app.events.Logger;

/**
 * Assertions that report instead of throwing: a failed one writes an error with the stack trace of
 * where it failed, and the caller goes on and handles the case itself.
 */
public final class Assertions {

    private Assertions() {
    }

    public static void assertTrue(boolean condition) {
        if (!condition) {
            Logger.error(new AssertionError("Assertion failed"));
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            Logger.error(new AssertionError("Illegal argument"));
        }
    }
}
