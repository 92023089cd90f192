package com.nortafen.smartreader.ui.settings

abstract class SettingsLookup {
    companion object {
        // Maps each of these IDs to its position in the list.
        @JvmStatic
        fun getLookupMap(): Map<Int, Int> {
            // For example, 3 maps to 0 and 149 maps to 8. IDs not listed have no entry.
            return listOf(3, 16, 12, 17, 7, 15, 18, 10, 149)
                .withIndex()
                .associate { it.value to it.index }
        }
    }
}
