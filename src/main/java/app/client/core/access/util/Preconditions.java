package app.client.core.access.util;

/**
 * Checks that throw the exception the caller hands in.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Throws failure unless condition holds.
     */
    public static void check(boolean condition, RuntimeException failure) {
        if (!condition) {
            throw failure;
        }
    }
}
