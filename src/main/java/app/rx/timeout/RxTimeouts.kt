@file:JvmName("RxTimeouts")

package app.rx.timeout

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * The selector ignores each item and always returns a fresh Observable.never().
 */
fun <T> Observable<T>.timeoutThenNever(timeout: Long, timeUnit: TimeUnit): Observable<T> =
    timeout<Long, Long>(
        Observable.never<Long>().timeout(
            timeout, timeUnit
        )
    ) { Observable.never<Long>() }
