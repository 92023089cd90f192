package app.events

/**
 * Every name and topic string sits under ROOT's value as a slash-separated path. New tags should
 * follow that hierarchy.
 */
object EventTags {
    val ROOT: Logger.EventName = Logger.EventName("Doorlink")

    val ACCESS_CONTROL_COMM_STATE: Logger.EventName = Logger.EventName("Doorlink/AccessControl/CommState")
    val ACCESS_CONTROL_FAILURE: Logger.EventName = Logger.EventName("Doorlink/AccessControl/Failure")

    val BLUETOOTH_STATE: Logger.EventName = Logger.EventName("Doorlink/Bluetooth/State")
    val BLUETOOTH_FAILURE: Logger.EventName = Logger.EventName("Doorlink/Bluetooth/Failure")

    val NETWORK_FAILURE: Logger.EventName = Logger.EventName("Doorlink/Network/Failure")

    val DATA_STATE: Logger.EventName = Logger.EventName("Doorlink/Data/State")
    val DATA_FAILURE: Logger.EventName = Logger.EventName("Doorlink/Data/Failure")

    /**
     * DEFAULT_TOPIC carries a null topic string, while the other topics name a path.
     */
    val DEFAULT_TOPIC: Logger.EventTopic = Logger.EventTopic(null)
    val DATA_CONTENTS: Logger.EventTopic = Logger.EventTopic("Doorlink/Data/Contents")
    val PUSH_NOTIFICATIONS: Logger.EventTopic = Logger.EventTopic("Doorlink/PushNotifications")
}
