/*
 * Registers a notification channel, built by the subclass, with the system NotificationManager.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

abstract class BaseNotificationChannel(private val context: Context)
{
    @RequiresApi(Build.VERSION_CODES.O)
    fun registerChannel()
    {
        val notificationManager = context.applicationContext.getSystemService(NotificationManager::class.java)

        // Needs API 26; the !! throws if the service lookup returns null.
        notificationManager!!.createNotificationChannel(createChannel())
    }

    abstract fun createChannel(): NotificationChannel
}
