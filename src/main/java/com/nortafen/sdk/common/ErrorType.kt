/*
 * Maps numeric error codes to named error kinds; fromCode searches all values linearly and falls
 * back to UNKNOWN for any unmatched code, such as 500.
 */
package com.nortafen.sdk.common

enum class ErrorType(val code: Int) {
    UNKNOWN(0),
    BLUETOOTH_DISABLED(1),
    BLUETOOTH_UNSUPPORTED(2),
    ADVERTISING_UNSUPPORTED(3),
    UPGRADE_UNAVAILABLE(4),
    UNEXPECTED_DISCONNECT(5),
    FAILED_TO_CONNECT(6),
    TOO_MANY_DEVICES(7),

    ALREADY_REDEEMED(400),
    INVALID_ARGUMENTS(4001),
    INVALID_HEADER(401),
    EXPIRED(4031),
    ALREADY_REVOKED(4032),
    CREDENTIAL_DISABLED(4033),
    REDUNDANT_CREDENTIAL(4034),
    INVALID_CREDENTIAL(4035),

    INVALID_TOKEN(404);

    companion object {
        fun fromCode(code: Int): ErrorType = values().find { e -> e.code == code } ?: UNKNOWN
    }
}
