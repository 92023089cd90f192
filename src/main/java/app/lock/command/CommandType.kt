/*
 * Lists the kinds of lock command, each declared with an integer code; the codes are not
 * consecutive.
 */
package app.lock.command

/**
 * Enumeration of commands
 */
enum class CommandType(value: Int) {
    UNDEFINED(0),
    LOCK(1),
    UNLOCK(2),
    BOLT_POSITION_QUERY(4),
    DEVICE_STATE_UPDATE(5),
    DEVICE_STATE_QUERY(6),
    TIME_SYNC(8),
    QUERY_HISTORY(16),
}
