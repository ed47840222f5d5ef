package english.grammartest.function.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import english.grammartest.config.AppConstants

/**
 * Start-up of the reminders from API 21: the notification channel they post to, and the reminder
 * job at the stored interval.
 */
object ChannelInitializer {
    @RequiresApi(21)
    fun create(context: Context) {
        // Channels exist only from Android O; the channel id is the packageName constant, and the
        // reminders post to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(AppConstants.packageName, AppConstants.appName, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // Runs on every level, after the channel exists.
        JobScheduleHelper.scheduleJob(context)
    }
}
