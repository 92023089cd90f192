package com.nortafen.smartreader.ui.about

import android.view.MotionEvent
import app.gesture.MultiTapDetector

internal class CopyrightTouchHandler( private val detector : MultiTapDetector ) : Function1<MotionEvent,Boolean> {
    /**
     * Every event goes to onDown; returning true keeps later events arriving.
     */
    override fun invoke(p1: MotionEvent): Boolean {
        detector.onDown( p1 )
        return true
    }
}
