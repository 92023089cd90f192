package app.events

import android.util.Log
import com.nortafen.sdk.common.sync.SyncResult

/**
 * Static logging front end over android.util.Log. A line goes out with the path of its
 * [EventName] or [EventTopic] as the Log tag; lines without one, and lines of a topic whose path is
 * null, go out under ROOT's path. A throwable is written after the message with its stack trace.
 * Lines below [LoggingConfig]'s minimum priority are dropped. Logging never throws.
 */
object Logger {

    /**
     * What a line is about. Its path is the Log tag.
     */
    sealed class Tag(internal val path: String?)

    class EventName(name: String) : Tag(name)

    class EventTopic(topic: String?) : Tag(topic)

    // VERBOSE

    @JvmStatic
    fun verbose(message: String?) = write(Log.VERBOSE, null, message, null)

    @JvmStatic
    fun verbose(tag: Tag, message: String?) = write(Log.VERBOSE, tag, message, null)

    @JvmStatic
    fun trace(message: String?) = write(Log.VERBOSE, null, message, null)

    // DEBUG

    @JvmStatic
    fun log(message: String?) = write(Log.DEBUG, null, message, null)

    @JvmStatic
    fun log(tag: Tag, message: String?) = write(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun log(tag: Tag, message: String?, throwable: Throwable?) = write(Log.DEBUG, tag, message, throwable)

    @JvmStatic
    fun debug(message: String?) = write(Log.DEBUG, null, message, null)

    @JvmStatic
    fun debug(tag: Tag, message: String?) = write(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun debug(tag: String, message: String?) = writeLine(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun d(message: String?) = write(Log.DEBUG, null, message, null)

    @JvmStatic
    fun d(tag: Tag, message: String?) = write(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun logDebug(message: String?) = write(Log.DEBUG, null, message, null)

    @JvmStatic
    fun tagDebug(tag: Tag, message: String?) = write(Log.DEBUG, tag, message, null)

    // INFO

    @JvmStatic
    fun info(message: String?) = write(Log.INFO, null, message, null)

    @JvmStatic
    fun info(tag: Tag, message: String?) = write(Log.INFO, tag, message, null)

    @JvmStatic
    fun logInfo(message: String?) = write(Log.INFO, null, message, null)

    @JvmStatic
    fun tagInfo(tag: Tag, message: String?) = write(Log.INFO, tag, message, null)

    @JvmStatic
    fun event(tag: Tag, message: String?) = write(Log.INFO, tag, message, null)

    @JvmStatic
    fun logEvent(tag: Tag, message: String?) = write(Log.INFO, tag, message, null)

    // WARN

    @JvmStatic
    fun warn(message: String?) = write(Log.WARN, null, message, null)

    @JvmStatic
    fun warn(tag: Tag, message: String?) = write(Log.WARN, tag, message, null)

    @JvmStatic
    fun warn(throwable: Throwable?, message: String?) = write(Log.WARN, null, message, throwable)

    @JvmStatic
    fun w(throwable: Throwable?, message: String?) = write(Log.WARN, null, message, throwable)

    @JvmStatic
    fun warning(message: String?) = write(Log.WARN, null, message, null)

    @JvmStatic
    fun logWarning(message: String?) = write(Log.WARN, null, message, null)

    @JvmStatic
    fun logWarning(throwable: Throwable?, message: String?) = write(Log.WARN, null, message, throwable)

    @JvmStatic
    fun tagWarning(tag: Tag, message: String?) = write(Log.WARN, tag, message, null)

    @JvmStatic
    fun warnException(tag: Tag, throwable: Throwable?, message: String?) = write(Log.WARN, tag, message, throwable)

    @JvmStatic
    fun warnThrown(tag: Tag, throwable: Throwable?, message: String?) = write(Log.WARN, tag, message, throwable)

    // ERROR

    @JvmStatic
    fun error(message: String?) = write(Log.ERROR, null, message, null)

    @JvmStatic
    fun error(throwable: Throwable?) = write(Log.ERROR, null, null, throwable)

    @JvmStatic
    fun error(throwable: Throwable?, message: String?) = write(Log.ERROR, null, message, throwable)

    @JvmStatic
    fun error(message: String?, throwable: Throwable?) = write(Log.ERROR, null, message, throwable)

    @JvmStatic
    fun error(tag: Tag, message: String?) = write(Log.ERROR, tag, message, null)

    @JvmStatic
    fun error(tag: Tag, throwable: Throwable?, message: String?) = write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun error(tag: Tag, message: String?, throwable: Throwable?) = write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun error(tag: String, message: String?, throwable: Throwable?) = writeLine(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun e(tag: Tag, throwable: Throwable?, message: String?) = write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun logError(message: String?) = write(Log.ERROR, null, message, null)

    @JvmStatic
    fun logError(throwable: Throwable?) = write(Log.ERROR, null, null, throwable)

    @JvmStatic
    fun logError(tag: Tag, message: String?, throwable: Throwable?) = write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun tagError(tag: Tag, message: String?) = write(Log.ERROR, tag, message, null)

    @JvmStatic
    fun errorThrown(tag: Tag, throwable: Throwable?, message: String?) = write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun tagException(tag: Tag, throwable: Throwable?, message: String?) = write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun exception(message: String?) = write(Log.ERROR, null, message, null)

    @JvmStatic
    fun exception(throwable: Throwable?) = write(Log.ERROR, null, null, throwable)

    @JvmStatic
    fun exception(throwable: Throwable?, message: String?) = write(Log.ERROR, null, message, throwable)

    @JvmStatic
    fun exception(tag: Tag, throwable: Throwable?, message: String?) = write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun logException(throwable: Throwable?) = write(Log.ERROR, null, null, throwable)

    @JvmStatic
    fun logThrowable(throwable: Throwable?) = write(Log.ERROR, null, null, throwable)

    @JvmStatic
    fun failure(tag: Tag, message: String?) = write(Log.ERROR, tag, message, null)

    @JvmStatic
    fun failure(tag: Tag, message: String?, throwable: Throwable?) = write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun report(tag: String, message: String?, throwable: Throwable?) = writeLine(Log.ERROR, tag, message, throwable)

    // ASSERT: above every error

    @JvmStatic
    fun critical(message: String?) = write(Log.ASSERT, null, message, null)

    @JvmStatic
    fun alert(message: String?) = write(Log.ASSERT, null, message, null)

    /**
     * Unwraps a sync result of readers: an exception carried in the result is rethrown, and a null
     * value counts as an empty list.
     */
    @JvmStatic
    fun <T> mapReaders(result: SyncResult<List<T>>): List<T> {
        result.exception?.let { throw it }
        return result.value.orEmpty()
    }

    private fun write(priority: Int, tag: Tag?, message: String?, throwable: Throwable?) =
        writeLine(priority, tag?.path ?: EventTags.ROOT.path.orEmpty(), message, throwable)

    private fun writeLine(priority: Int, tag: String, message: String?, throwable: Throwable?) {
        if (priority < LoggingConfig.minimumPriority) {
            return
        }
        val text = when {
            throwable == null -> message.toString()
            message.isNullOrEmpty() -> Log.getStackTraceString(throwable)
            else -> message + "\n" + Log.getStackTraceString(throwable)
        }
        Log.println(priority, tag, text)
    }
}

/**
 * Writes this throwable and its stack trace as an error line.
 */
fun Throwable.log() = Logger.logThrowable(this)
