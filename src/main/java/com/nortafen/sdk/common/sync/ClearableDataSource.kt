/*
 * Adds a clear operation to a SyncedDataSource of T.
 */
package com.nortafen.sdk.common.sync

interface ClearableDataSource<T> : SyncedDataSource<T> {
    fun clear()
}
