package com.nortafen.smartreader.ui.readerdetail

/** Reports rename events. */
interface ReaderRenameListener {

    /** Renames the reader. */
    fun rename(name: String)
}
