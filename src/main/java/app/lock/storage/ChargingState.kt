/*
 * Maps stored integers to charging states.
 */
package app.lock.storage

/**
 * Internal lock charging states
 */
enum class ChargingState(private val value: Int) {
    Unknown(0),
    Charging(1),
    NotCharging(2);

    companion object {
        /**
         * Any code outside 0 to 2 falls back to Unknown; for example, 7 gives Unknown.
         */
        fun fromInt(value: Int) = when(value) {
            Unknown.value -> Unknown
            Charging.value -> Charging
            NotCharging.value -> NotCharging
            else -> Unknown
        }
    }
}
