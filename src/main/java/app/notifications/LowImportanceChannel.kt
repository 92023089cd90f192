/*
 * Defines a low-importance notification channel with launcher badges off, registered through the
 * base class.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

class LowImportanceChannel(
    context: Context,
    private val channelId: String,
    private val channelName: String
) : BaseNotificationChannel(context) {
    @RequiresApi(Build.VERSION_CODES.O)
    override fun createChannel(): NotificationChannel {
        // Unlike the high-importance channel, vibration is left at the platform default.
        return NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW).apply { setShowBadge(false) }
    }
}
