package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Counts onDown events; a gap longer than intervalMillis restarts the count at one instead of
 * zero, because that tap is counted too.
 */
internal class MultiTapDetector(
    private val requiredTaps: Int,
    private val intervalMillis: Long = 250,
    private val onTapCompleted: () -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    private var tapCount: Int = 0
    private var lastTapTime: Long = 0

    private fun reset() {
        tapCount = 0
        lastTapTime = 0
    }

    override fun onDown(e: MotionEvent): Boolean {
        val currentTime = System.currentTimeMillis()

        // A zero time means no tap is in progress, so the first tap sees a gap of about zero and
        // is never reset.
        if (lastTapTime == 0L) {
            // first tap detected, update timestamp
            lastTapTime = currentTime
        }

        // check the difference between the new tap and last
        if (System.currentTimeMillis() - lastTapTime > intervalMillis) {
            // too much time for update
            reset()
        }

        // update the last tap time
        lastTapTime = currentTime

        // increase the tap count
        tapCount++
        // only reachable if the counter wrapped around
        if (tapCount == 0) {
            throw IllegalStateException()
        }

        // handle if we've met the required number of taps
        if (tapCount == requiredTaps) {
            // The count is reset before the callback runs, so it starts again at zero even if the
            // callback throws.
            reset()
            onTapCompleted()
        }

        // always consume the down event
        return true
    }
}
