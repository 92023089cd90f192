package com.nortafen.smartreader.ui.rx

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import c.c.b.util.Singleton
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class SwipeRefreshObservable(private val refreshLayout: SwipeRefreshLayout) : ObservableOnSubscribe<Singleton> {
    override fun subscribe(emitter: ObservableEmitter<Singleton>) {
        // Each pull gesture passes Singleton to emitter.onNext. This replaces any earlier listener on
        // refreshLayout.
        refreshLayout.setOnRefreshListener {
            emitter.onNext(Singleton.INSTANCE)
        }
    }
}
