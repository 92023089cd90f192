/*
 * Defines a high-importance notification channel with vibration on and launcher badges off,
 * registered through the base class.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

class HighImportanceChannel(
    context: Context,
    private val channelId: String,
    private val channelName: String
) : BaseNotificationChannel(context) {
    @RequiresApi(Build.VERSION_CODES.O)
    override fun createChannel(): NotificationChannel {
        // Id and name are passed straight from the constructor without checks.
        return NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
            enableVibration(true)
            setShowBadge(false)
        }
    }
}
