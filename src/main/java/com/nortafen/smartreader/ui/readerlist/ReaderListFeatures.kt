/*
 * Exposes a Java-callable static isEnabled check that always returns true.
 */
package com.nortafen.smartreader.ui.readerlist

abstract class ReaderListFeatures {
    companion object {
        @JvmStatic
        fun isEnabled() = true
    }
}
