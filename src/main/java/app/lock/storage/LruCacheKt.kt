package app.lock.storage

import android.util.LruCache

/**
 * Put the specified [value] in the [LruCache] for the key [key].
 */
private inline fun <K: Any, V> LruCache<K, V>.putCacheEntryOf(key: K, value: V) {
    put(key, value)
}

/**
 * Both functions are inlined, so this adds no call overhead.
 */
internal inline fun <K: Any, V> LruCache<K, V>.putCacheEntry(key: K, value: V) {
    putCacheEntryOf(key, value)
}
