/*
 * Orders named items by name, case-sensitively; a null name throws.
 */
package com.nortafen.sdk.commercial.values

import java.util.Comparator

class NameComparator<M : NamedItem> : Comparator<M> {
    override fun compare(left: M, right: M): Int {
        return left.name!!.compareTo(right.name!!)
    }
}
