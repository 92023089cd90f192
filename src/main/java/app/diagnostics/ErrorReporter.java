package app.diagnostics;

import app.events.Logger;

/**
 * Reports errors that are handled where they happen but should still be looked at. A report is
 * written as an error line with the stack trace of where it was made.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    /**
     * Reports an operation that found no open database.
     */
    public static void reportNullDatabase() {
        report(new IllegalStateException("The database is null"));
    }

    public static void reportException(Exception exception) {
        report(exception);
    }

    private static void report(Exception exception) {
        Logger.error(exception, "Reported error");
    }
}
