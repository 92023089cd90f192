package com.nortafen.smartreader.ui.rx

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import c.c.b.util.Singleton
import e.a.r
import e.a.s

class SwipeRefreshObservable(private val refreshLayout: SwipeRefreshLayout) : s<Singleton> {
    override fun a(emitter: r<Singleton>) {
        // Each pull gesture passes Singleton to emitter.c. This replaces any earlier listener on
        // refreshLayout.
        refreshLayout.setOnRefreshListener {
            emitter.c(Singleton)
        }
    }
}
