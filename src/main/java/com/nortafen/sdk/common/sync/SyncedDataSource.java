/*
 * Combines reading through Source and saving through Persister in one type.
 */
package com.nortafen.sdk.common.sync;

public interface SyncedDataSource<T> extends Source<T>, Persister<T> {}
