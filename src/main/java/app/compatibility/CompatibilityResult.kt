/*
 * Possible outcomes of a compatibility check, from unknown states to full compatibility.
 */
package app.compatibility

enum class CompatibilityResult {
    UNKNOWN_BLUETOOTH, UNKNOWN_SERVER, UNKNOWN_DEVICE, INCOMPATIBLE, PARTIAL, COMPLETE
}
