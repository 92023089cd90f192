/*
 * Holds a nullable status byte code and an integer count, both read-only.
 */
package com.nortafen.sdk.support.protocol.callback.model

class LockStatusPair(val code: Byte?, val count: Int)
