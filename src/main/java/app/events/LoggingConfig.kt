package app.events

import android.util.Log

/**
 * Decides which lines [Logger] writes. Until [configure] runs, every priority is written.
 */
object LoggingConfig {

    @Volatile
    internal var minimumPriority: Int = Log.VERBOSE
        private set

    /**
     * Configures logging for production builds: verbose and debug lines are dropped from then on,
     * while info, warnings and errors are still written.
     */
    @JvmStatic
    fun configure() {
        minimumPriority = Log.INFO
    }
}
