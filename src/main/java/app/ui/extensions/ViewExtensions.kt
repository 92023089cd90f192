/*
 * Touch helper that sends only ACTION_DOWN to the listener and treats every other action as a
 * click.
 */
package app.ui.extensions

import android.view.MotionEvent
import android.view.View

fun View.setTouchHandler(listener: (MotionEvent) -> Boolean) =
    setOnTouchListener { v, motionEvent ->
        if (motionEvent.action == MotionEvent.ACTION_DOWN) listener.invoke(motionEvent) else v?.performClick() ?: false
    }
