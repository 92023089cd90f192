/*
 * Declares a class built from a lock id and a Base64-encoded lock history certificate.
 */
package com.nortafen.sdk.support.protocol.callback.model

class LockHistoryCertificate(lockId: String, base64EncodedLockHistoryCert: String)
