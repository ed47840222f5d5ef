/*
 * On a broadcast with a non-null action, and only below Lollipop, schedules an alarm through a
 * fresh MyBroadcastReceiver when the context is non-null; a null intent throws at intent!!.
 */
package english.grammartest.function.firebase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent!!.action !== null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (context !== null) {
                val myReceiver = MyBroadcastReceiver()
                myReceiver.scheduleAlarm(context)
            }
        }
    }
}
