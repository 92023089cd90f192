/*
 * Exposes a possibly null name, which NameComparator sorts by.
 */
package com.nortafen.sdk.commercial.values

interface NamedItem {
    val name: String?
}
