/*
 * Runs the reminder through AlarmManager. scheduleAlarm sets a daily repeating wake-up alarm that
 * first fires push-time hours from now and is aimed at this receiver with ACTION_PUSH. onReceive
 * shows a random reminder and then calls scheduleAlarm again, which replaces the pending alarm.
 * cancelAlarm rebuilds the same PendingIntent so AlarmManager can match it and cancel it.
 */
package english.grammartest.function.firebase

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.grammartest.full.R
import english.grammartest.MainActivity
import english.grammartest.config.AppConstants
import english.grammartest.util.AppPreferences
import english.grammartest.util.Logger
import java.util.Calendar
import java.util.Random

class MyBroadcastReceiver : BroadcastReceiver() {

    /**
     * Every intent here must carry this action: cancelAlarm needs it to match the alarm, and
     * onReceive ignores any other action.
     */
    val actionName = "ACTION_PUSH"

    private fun showNotification(context: Context?) {
            val arrMessage = ArrayList<String>()
            arrMessage.add("How are you today? This time to improve your english!")
            arrMessage.add("Good evening. Don't forget to try to practice grammar ^^")
            arrMessage.add("Try with some grammar question. Will Help You Improve English.")
            arrMessage.add("Tom gave me the present, ______ was wrapped beautifully.")
            arrMessage.add("We all know that the Earth ________ (to be) round.")
            arrMessage.add("Learning and reviewing the most english grammar (15 minutes a day)")
            arrMessage.add("Practise and improve your English language skills from beginner to advanced level")
            arrMessage.add("15 Minute a day to Improve English Grammar/Tenses/Spoken!")

            // nextInt(8) gives an index from 0 to 7, and both the big text and the short text use
            // it, so they show the same message.
            val messIndex = Random().nextInt(arrMessage.size)
            val intent = Intent(context, MainActivity::class.java)
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // From Android 8.0, the notification is posted only if a channel is registered under
            // this id.
            val channelId = AppConstants.packageName
            val notification = NotificationCompat.Builder(context!!, channelId)
                .setSmallIcon(R.drawable.world)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentTitle("15 minutes a day")
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setStyle(NotificationCompat.BigTextStyle().bigText(arrMessage[messIndex]))
                .setContentText(arrMessage[messIndex])
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build()
        notification.flags = Notification.FLAG_AUTO_CANCEL
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Fixed id 16002, which MyJobService also uses, so a new reminder replaces the one on
        // screen instead of stacking.
        notificationManager.notify(16002, notification)
        // Rescheduling here moves the next firing to push-time hours after this notification.
        scheduleAlarm(context)
    }

    fun scheduleAlarm(context: Context) {
        val pushTime = AppPreferences(context).getInstance().getPushTime()
        if (pushTime > 0) {
            val calendar = Calendar.getInstance()
            // Example: pushTime 3 at 09:00 gives a first trigger at 12:00, then one every
            // INTERVAL_DAY (24 hours).
            calendar.add(Calendar.HOUR, pushTime)
            Logger.logWithTag("setupAlarm", calendar.timeInMillis.toString())
            val receiverIntent = Intent(context, MyBroadcastReceiver::class.java)
            receiverIntent.action = actionName
            // Request code 1000 with FLAG_UPDATE_CURRENT yields the same PendingIntent each call,
            // so setRepeating replaces the earlier alarm rather than adding a second one.
            val pendingIntent = PendingIntent.getBroadcast(context, 1000, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
            val receiver = ComponentName(context, BootReceiver::class.java)
            // Enables BootReceiver; DONT_KILL_APP keeps the running process alive while the
            // component state changes.
            context.packageManager.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,  PackageManager.DONT_KILL_APP)

        }
    }

    fun cancelAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val receiverIntent = Intent(context, MyBroadcastReceiver::class.java)
        receiverIntent.action = actionName
        // Matching uses the component, the action and request code 1000, so this must mirror
        // scheduleAlarm exactly.
        val pendingIntent = PendingIntent.getBroadcast(context, 1000, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager!!.cancel(pendingIntent)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // intent!! throws on a null intent; any action other than ACTION_PUSH does nothing.
        if (intent!!.action != null && intent.action == actionName) {
            showNotification(context)
        }
    }
}
