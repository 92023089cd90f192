/*
 * Holds fixed event names and topics as shared constants, grouped by area: access-control
 * communication, Bluetooth state and scanning, network, data, certificates, and generic call,
 * state, error and callback entries. Every non-null string starts with ROOT's string and adds
 * slash-separated segments, so deeper entries sit under shorter ones; SCAN_ERROR, for example,
 * extends SCANNING's path. @JvmField makes each constant a plain static field for Java callers
 * instead of a getter.
 */
package app.events

object EventTags {
    @JvmField val ROOT: Logger.EventName = Logger.EventName("Doorlink")

    @JvmField val ACCESS_CONTROL_COMM_STATE: Logger.EventName = Logger.EventName("Doorlink/AccessControl/CommState")
    @JvmField val ACCESS_CONTROL_FAILURE: Logger.EventName = Logger.EventName("Doorlink/AccessControl/Failure")
    @JvmField val PROTOCOL: Logger.EventName = Logger.EventName("Doorlink/AccessControl/Protocol")

    @JvmField val BLUETOOTH_STATE: Logger.EventName = Logger.EventName("Doorlink/Bluetooth/State")
    @JvmField val BLUETOOTH_FAILURE: Logger.EventName = Logger.EventName("Doorlink/Bluetooth/Failure")

    @JvmField val SCANNING: Logger.EventName = Logger.EventName("Doorlink/Bluetooth/Scanning")
    @JvmField val SCAN_ERROR: Logger.EventName = Logger.EventName("Doorlink/Bluetooth/Scanning/Failure")
    @JvmField val DISCOVERY: Logger.EventName = Logger.EventName("Doorlink/Bluetooth/Discovery")

    @JvmField val NETWORK_FAILURE: Logger.EventName = Logger.EventName("Doorlink/Network/Failure")

    @JvmField val DATA_STATE: Logger.EventName = Logger.EventName("Doorlink/Data/State")
    @JvmField val DATA_FAILURE: Logger.EventName = Logger.EventName("Doorlink/Data/Failure")

    @JvmField val CERTIFICATE: Logger.EventName = Logger.EventName("Doorlink/Certificate")

    /**
     * Calls into a component, its state changes, its errors, and the callbacks it receives.
     */
    @JvmField val CALL: Logger.EventName = Logger.EventName("Doorlink/Call")
    @JvmField val STATE: Logger.EventName = Logger.EventName("Doorlink/State")
    @JvmField val ERROR: Logger.EventName = Logger.EventName("Doorlink/Error")
    @JvmField val CALLBACK: Logger.EventName = Logger.EventName("Doorlink/Callback")

    /**
     * This is the only entry built from null instead of a path; how a null topic is handled is
     * left to Logger.EventTopic.
     */
    @JvmField val DEFAULT_TOPIC: Logger.EventTopic = Logger.EventTopic(null)
    @JvmField val DATA_CONTENTS: Logger.EventTopic = Logger.EventTopic("Doorlink/Data/Contents")
    @JvmField val PUSH_NOTIFICATIONS: Logger.EventTopic = Logger.EventTopic("Doorlink/PushNotifications")

    /**
     * These three topics extend PUSH_NOTIFICATIONS' path by one segment each.
     */
    @JvmField val TAG_PUSH: Logger.EventTopic = Logger.EventTopic("Doorlink/PushNotifications/Push")
    @JvmField val TAG_RECEIVED: Logger.EventTopic = Logger.EventTopic("Doorlink/PushNotifications/Received")
    @JvmField val TAG_TOKEN: Logger.EventTopic = Logger.EventTopic("Doorlink/PushNotifications/Token")
}
