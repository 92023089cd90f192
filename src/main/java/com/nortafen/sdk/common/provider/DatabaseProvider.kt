package com.nortafen.sdk.common.provider

import io.reactivex.Completable

/**
 * A fun interface, so a lambda can be passed. Invoking it returns a Completable.
 */
fun interface DatabaseProvider {
    operator fun invoke(): Completable
}
