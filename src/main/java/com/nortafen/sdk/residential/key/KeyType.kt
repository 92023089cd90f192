/*
 * Kinds of key access, with Unknown available as a catch-all value.
 */
package com.nortafen.sdk.residential.key

enum class KeyType {
    Owner,
    Admin,
    Anytime,
    Guest,
    Scheduled,
    Unknown
}
