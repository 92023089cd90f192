@file:JvmName("RxTimeouts")

package app.rx.timeout

import e.a.q
import java.util.concurrent.TimeUnit

/**
 * The selector ignores each item and always returns a fresh q.i0().
 */
fun <T> q<T>.timeoutThenNever(timeout: Long, timeUnit: TimeUnit): q<T> =
    K0<Long, Long>(
        q.i0<Long>().J0(
            timeout, timeUnit
        )
    ) { q.i0<Long>() }
