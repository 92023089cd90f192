package shared.core.app.util.failure;

/**
 * Stops code that has reached a state it does not handle.
 */
public final class Failures {

    private Failures() {
    }

    /**
     * Always throws IllegalStateException.
     */
    public static void stopFailure() {
        throw new IllegalStateException("Unexpected state");
    }
}
