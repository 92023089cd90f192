/*
 * Maps stored integers to connection states.
 */
package app.lock.storage

/**
 * Internal lock connection states
 */
enum class ConnectionState(private val value: Int) {
    Unknown(0),
    Available(1),
    Disconnected(2);

    companion object {
        /**
         * Any unlisted code, such as -1 or 3, yields Unknown rather than an error.
         */
        fun fromInt(value: Int) = when(value) {
            Unknown.value -> Unknown
            Available.value -> Available
            Disconnected.value -> Disconnected
            else -> Unknown
        }
    }
}
