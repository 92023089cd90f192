package app.logging

import app.events.EventTags
import app.events.Logger

/**
 * Categories of the credential code's log lines. They are event names like those of [EventTags]
 * and follow the same path hierarchy.
 */
object LogCategory {
    @JvmField val CRYPTO: Logger.EventName = Logger.EventName("Doorlink/Credentials/Crypto")

    @JvmField val ACCESS_CONTROL_COMM_STATE: Logger.EventName = EventTags.ACCESS_CONTROL_COMM_STATE
}
