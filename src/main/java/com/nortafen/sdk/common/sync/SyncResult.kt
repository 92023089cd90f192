package com.nortafen.sdk.common.sync

/**
 * Result of a sync: the value, where it came from, and the exception if one occurred.
 */
class SyncResult<T> @JvmOverloads constructor(val value: T?, val from: SyncedDataSourceObservableFactory.From, val exception: Exception? = null)
