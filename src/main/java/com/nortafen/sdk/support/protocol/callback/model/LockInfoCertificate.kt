/*
 * Declares a class built from a lock id and a Base64-encoded lock info certificate.
 */
package com.nortafen.sdk.support.protocol.callback.model

class LockInfoCertificate(lockId: String, base64EncodedLockInfoCert: String)
