package app.core.common.util.check;

import app.events.Logger;

/**
 * Argument and state checks. All but {@link #verify(Object)} throw when the check fails.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Throws failure unless condition holds.
     */
    public static void checkState(boolean condition, RuntimeException failure) {
        if (!condition) {
            throw failure;
        }
    }

    /**
     * Throws NullPointerException when reference is null.
     */
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Throws IllegalArgumentException unless condition holds.
     */
    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    /**
     * Reports a null reference as a warning and returns; the caller handles the null itself.
     */
    public static void verify(Object reference) {
        if (reference == null) {
            Logger.warn(new NullPointerException(), "Verification failed: the value is null");
        }
    }
}
