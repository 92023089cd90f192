package com.nortafen.sdk.common.provider

import e.a.b_2

/**
 * A fun interface, so a lambda can be passed. Invoking it returns a b_2.
 */
fun interface DatabaseProvider {
    operator fun invoke(): b_2
}
