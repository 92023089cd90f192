/*
 * Marks a lifecycle-aware target of reader operations, adding nothing beyond LifecycleSource.
 */
package com.nortafen.smartreader.ui.readeroperation

import com.nortafen.smartreader.ui.lifecycle.LifecycleSource

interface ReaderOperationTarget : LifecycleSource
