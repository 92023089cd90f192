/*
 * Wraps an ErrorType in an exception, with a message defaulted from the type. A wrapped exception
 * is classified only when it is a Retrofit HttpException, anything else becomes UNKNOWN, and its
 * own message is not carried over.
 */
package com.nortafen.sdk.common

import retrofit2.HttpException
import java.util.Locale

class UniKeyException(val type: ErrorType, message: String = defaultMessage(type)) : Exception(message) {

    constructor(exception: Exception) : this(exceptionType(exception))

    companion object {
        fun create(message: String? = null): UniKeyException {
            val type = ErrorType.UNKNOWN
            return UniKeyException(type, message ?: defaultMessage(type))
        }

        private fun exceptionType(e: Exception) = if (e is HttpException) httpStatusType(e) else ErrorType.UNKNOWN

        // Types not listed here, such as TOO_MANY_DEVICES or EXPIRED, share the generic text.
        private fun defaultMessage(type: ErrorType) = when(type) {
            ErrorType.BLUETOOTH_DISABLED -> "Bluetooth is currently disabled!"
            ErrorType.BLUETOOTH_UNSUPPORTED -> "Bluetooth adapter does not exist."
            ErrorType.ADVERTISING_UNSUPPORTED -> "Advertising not supported"
            ErrorType.UPGRADE_UNAVAILABLE -> "Reader has no upgrade available!"
            ErrorType.UNEXPECTED_DISCONNECT -> "Unexpected disconnection from device."
            ErrorType.FAILED_TO_CONNECT -> "Device failed to connect"
            ErrorType.INVALID_HEADER -> "Device is not authorized to perform this operation."
            else -> "Unknown error occurred"
        }

        // Status 403 is resolved by enum name from the substatus header, so expired becomes
        // EXPIRED and a missing or unmatched value gives UNKNOWN; other statuses go through
        // fromCode, so 401 gives INVALID_HEADER.
        private fun httpStatusType(exception: HttpException) =
            if (exception.code() == 403) substatusType(exception) else ErrorType.fromCode(exception.code())

        private fun substatusType(exception: HttpException): ErrorType =
            exception.response()!!.headers()["X-unikey-response-substatuscode"]?.run { toUpperCase(Locale.US).let { name -> ErrorType.values().firstOrNull { it.name == name } } } ?: ErrorType.UNKNOWN
    }
}
