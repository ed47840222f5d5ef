/*
 * Shows the settings screen. It first checks the radio buttons that match the stored sound flag
 * and push interval, then attaches listeners that write later changes back to preferences. A push
 * value of 0 means off, and 1 to 12 match the push_1h to push_12h buttons. Picking a nonzero
 * interval stores it and calls scheduleReminders, which picks JobScheduleHelper or
 * MyBroadcastReceiver by API level. Picking off stores 0 and cancels the job through
 * JobScheduleHelper.
 */
package english.grammartest.function.setting

import android.os.Build
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import com.grammartest.full.R
import english.grammartest.ResourceIds
import english.grammartest.common.baseclass.BaseActivity
import english.grammartest.function.firebase.JobScheduleHelper
import english.grammartest.function.firebase.MyBroadcastReceiver
import english.grammartest.util.Logger

class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The non-null assertion throws a NullPointerException when the activity's theme gives it
        // no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        title = getString(R.string.nav_setting)

        // Exactly one of the two sound buttons is checked from the stored flag, so the screen
        // opens on the saved choice rather than on whatever the layout declares.
        if (preferences.isSoundEnabled) {
            val rb = findViewById<RadioButton>(ResourceIds.ViewIds.sound_enable)
            rb.isChecked = true
        } else {
            val rb = findViewById<RadioButton>(ResourceIds.ViewIds.sound_disable)
            rb.isChecked = true
        }

        /** Check Push on or Off**/
        when (preferences.pushTime) {
            // Each stored value from 0 to 12 checks one button, for example 3 checks push_3h. A
            // value outside that range matches no branch and leaves the group as the layout
            // declares it.
            0 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_turnOff)
                rb.isChecked = true
            }
            1 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_1h)
                rb.isChecked = true
            }
            2 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_2h)
                rb.isChecked = true
            }
            3 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_3h)
                rb.isChecked = true
            }
            4 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_4h)
                rb.isChecked = true
            }
            5 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_5h)
                rb.isChecked = true
            }
            6 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_6h)
                rb.isChecked = true
            }
            7 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_7h)
                rb.isChecked = true
            }
            8 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_8h)
                rb.isChecked = true
            }
            9 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_9h)
                rb.isChecked = true
            }
            10 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_10h)
                rb.isChecked = true
            }
            11 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_11h)
                rb.isChecked = true
            }
            12 -> {
                val rb = findViewById<RadioButton>(ResourceIds.ViewIds.push_12h)
                rb.isChecked = true
            }
        }
        // The listener is registered only after the restore above, so checking the saved button
        // does not store the value again, reschedule reminders or show a toast.
        val pushGroup = findViewById<RadioGroup>(ResourceIds.ViewIds.group_5)
        // checkedId is compared with R.id constants. An id that matches no branch, such as -1 when
        // the group is cleared, does nothing. Tapping push_3h stores 3, so the next onCreate
        // restores push_3h from pushTime.
        pushGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.push_1h -> {
                    Logger.log("Push 1h")
                    // The new interval is saved before scheduleReminders runs, so scheduling
                    // happens after the preference already holds the choice.
                    preferences.setPushTime(1)

                    scheduleReminders()

                    Toast.makeText(
                        applicationContext,
                        "Push 1h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Unlike the 1h branch, the toast is shown before scheduleReminders here. The
                // interval is still stored before scheduling, so the outcome is the same.
                R.id.push_2h -> {
                    Logger.log("Push 2h")
                    preferences.setPushTime(2)

                    Toast.makeText(
                        applicationContext,
                        "Push 2h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()

                    scheduleReminders()
                }
                R.id.push_3h -> {
                    Logger.log("Push 3h")
                    preferences.setPushTime(3)

                    Toast.makeText(
                        applicationContext,
                        "Push 3h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()

                    scheduleReminders()
                }
                R.id.push_4h -> {
                    Logger.log("Push 4h")
                    preferences.setPushTime(4)

                    Toast.makeText(
                        applicationContext,
                        "Push 4h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()

                    scheduleReminders()
                }
                R.id.push_5h -> {
                    Logger.log("Push 5h")
                    preferences.setPushTime(5)

                    Toast.makeText(
                        applicationContext,
                        "Push 5h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()

                    scheduleReminders()
                }
                R.id.push_6h -> {
                    Logger.log("Push 6h")
                    preferences.setPushTime(6)

                    Toast.makeText(
                        applicationContext,
                        "Push 6h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()

                    scheduleReminders()
                }
                R.id.push_7h -> {
                    Logger.log("Push 7h")
                    preferences.setPushTime(7)

                    Toast.makeText(
                        applicationContext,
                        "Push 7h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()

                    scheduleReminders()
                }
                R.id.push_8h -> {
                    Logger.log("Push 8h")
                    preferences.setPushTime(8)

                    Toast.makeText(
                        applicationContext,
                        "Push 8h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()

                    scheduleReminders()
                }
                R.id.push_9h -> {
                    Logger.log("Push 9h")
                    preferences.setPushTime(9)

                    Toast.makeText(
                        applicationContext,
                        "Push 9h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()

                    scheduleReminders()
                }
                R.id.push_10h -> {
                    Logger.log("Push 10h")
                    preferences.setPushTime(10)

                    Toast.makeText(
                        applicationContext,
                        "Push 10h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()

                    scheduleReminders()
                }
                R.id.push_11h -> {
                    Logger.log("Push 11h")
                    preferences.setPushTime(11)

                    Toast.makeText(
                        applicationContext,
                        "Push 11h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()

                    scheduleReminders()
                }
                R.id.push_12h -> {
                    Logger.log("Push 12h")
                    preferences.setPushTime(12)

                    Toast.makeText(
                        applicationContext,
                        "Push 12h Enable!",
                        Toast.LENGTH_SHORT
                    ).show()

                    scheduleReminders()
                }
                // Off stores 0, which the restore in onCreate maps back to push_turnOff, and it
                // cancels the job instead of scheduling one.
                R.id.push_turnOff -> {
                    Logger.log("Push Off")
                    preferences.setPushTime(0)
                    JobScheduleHelper.cancelJob(this)

                    Toast.makeText(
                        applicationContext,
                        "Push Turn Off!",
                        Toast.LENGTH_SHORT
                    ).show()

                }
            }
        }

        val soundGroup = findViewById<RadioGroup>(ResourceIds.ViewIds.group_2)
        // Both arguments are ignored. The flag is read from sound_enable itself, so it is true
        // exactly when that button is checked and false for any other selection in the group.
        soundGroup.setOnCheckedChangeListener { _, _ ->
            preferences.isSoundEnabled = findViewById<RadioButton>(ResourceIds.ViewIds.sound_enable).isChecked

            Toast.makeText(
                this,
                "Save Change!",
                Toast.LENGTH_SHORT
            ).show()

        }
    }

    /**
     * This layout is used by BaseActivity. The findViewById calls in onCreate run after
     * super.onCreate and expect its views to exist by then.
     */
    override fun getLayoutId() = R.layout.activity_setting

    /**
     * Neither scheduling call is passed the chosen interval, which is why every push branch writes
     * it to preferences before calling this.
     */
    private fun scheduleReminders() {
        // Lollipop is API level 21, the first release that ships the platform JobScheduler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // use the job scheduler
            JobScheduleHelper.scheduleJob(this)
        } else {
            // older API levels go through the broadcast receiver
            MyBroadcastReceiver().scheduleAlarm(this)
        }
    }
}
