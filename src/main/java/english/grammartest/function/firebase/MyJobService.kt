/*
 * Runs job 1995, which JobScheduleHelper schedules. Each run posts a random reminder notification
 * and then schedules the next job, so every run creates its successor for as long as the push time
 * stays above zero. All the work finishes synchronously inside onStartJob, so the service reports
 * no pending work to the system.
 */
package english.grammartest.function.firebase

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.grammartest.full.R
import english.grammartest.MainActivity
import english.grammartest.config.AppConstants
import english.grammartest.util.Logger
import java.util.Random

@RequiresApi(21)
class MyJobService : JobService() {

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

            // Index from 0 to 7, the same for the title text and the expanded text.
            val messIndex = Random().nextInt(arrMessage.size)
            val intent = Intent(context, MainActivity::class.java)
            // Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT reuses the
            // PendingIntent with request code 0.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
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
        // Same id 16002 as MyBroadcastReceiver, so the newest reminder replaces any that is still
        // shown.
        notificationManager.notify(16002, notification)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        Logger.log("onStartJob... Checking")

        // The notification is posted before rescheduling, so it appears even when the push time is
        // now zero.
        showNotification(applicationContext)

        // This schedules the next run under the same id; if the push time was set to zero, nothing
        // is scheduled and the chain stops here.
        JobScheduleHelper.scheduleJob(applicationContext)

        // Return false, there is no work to do
        return false
    }

    /**
     * Returning false tells the system not to retry a run it stopped early; because onStartJob
     * already returned false, a normal run never reaches here.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        Logger.log("onStopJob... Checking")
        return false
    }
}
