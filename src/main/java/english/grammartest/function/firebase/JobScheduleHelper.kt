/*
 * Schedules and cancels one delayed job, id 1995, that runs MyJobService once the user's push time
 * has passed. MyJobService calls scheduleJob again on every run, so the chain keeps going while
 * the push time stays above zero. Below API 21, cancelling falls back to MyBroadcastReceiver's
 * alarm.
 */
package english.grammartest.function.firebase

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import english.grammartest.util.AppPreferences
import english.grammartest.util.Logger

object JobScheduleHelper {

    @RequiresApi(21)
    fun scheduleJob(context: Context) {
        val preferences = AppPreferences(context)
        val pushTime = preferences.getInstance().getPushTime()
        // A push time of zero or less schedules nothing and leaves any job already pending in
        // place.
        if (pushTime > 0) {
            // Id 1995 must match the id in cancelJob; scheduling again with the same id replaces
            // the pending job.
            val jobInfoBuilder = JobInfo.Builder(
                1995,
                ComponentName(context, MyJobService::class.java)
            )
            // Here pushTime counts hours. Example: pushTime 2 gives 2 * 60 * 60 * 1000 = 7200000 ms
            // minimum latency.
            jobInfoBuilder.setMinimumLatency(pushTime.toLong() * 60 * 60 * 1000)
            // Example: pushTime 2 gives 2 * 60 * 60 * 61000 = 439200000 ms.
            jobInfoBuilder.setOverrideDeadline(pushTime.toLong() * 60 * 60 * 61000)
            // The battery-not-low constraint exists only from API 26, so older versions skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                jobInfoBuilder.setRequiresBatteryNotLow(true)
            }
            jobInfoBuilder.setRequiresCharging(false)

            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Only the result is logged; a failed schedule is not retried.
            if (jobScheduler.schedule(jobInfoBuilder.build()) == JobScheduler.RESULT_SUCCESS) {
                Logger.log("onStartJob : Created...")
            } else {
                Logger.log("onStartJob : Failure...")
            }
        }
    }

    fun cancelJob(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val jobScheduler = context.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancel(1995)
        } else {
            // Before API 21 there is no JobScheduler, so the alarm set by MyBroadcastReceiver is
            // cancelled instead.
            val receiver = MyBroadcastReceiver()
            receiver.cancelAlarm(context)
        }
    }
}
