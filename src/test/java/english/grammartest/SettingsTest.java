/*
 * Robolectric tests of the settings screen and the reminder path. Choosing a push interval
 * schedules or cancels a job, and the sound choice is kept. The job service and the push broadcast
 * each post a reminder and schedule the next one. The messaging service posts a message with a
 * title and body but not one with only data. Checks read system service state directly: pending
 * jobs from JobScheduler, notifications and channels from NotificationManager, the next alarm from
 * AlarmManager, and the settings through AppPreferences.
 */
package english.grammartest;

import static english.grammartest.Screens.app;
import static english.grammartest.Screens.back;
import static english.grammartest.Screens.click;
import static english.grammartest.Screens.drawerItem;
import static english.grammartest.Screens.next;
import static english.grammartest.Screens.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RadioButton;

import com.grammartest.full.R;

import english.grammartest.config.AppConstants;
import english.grammartest.function.firebase.BootReceiver;
import english.grammartest.function.firebase.FirebaseMsgService;
import english.grammartest.function.firebase.MyBroadcastReceiver;
import english.grammartest.function.firebase.MyJobService;
import english.grammartest.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Jobs the app has scheduled that have not run yet.
     */
    private static List<JobInfo> pendingJobs() {
        return ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    }

    /**
     * Robolectric's record of the notifications posted so far.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Activity settings(MainActivity main) {
        drawerItem(main, "Setting");
        return next(main);
    }

    @Test
    public void reminderIntervalSchedulesTheJobAndOffCancelsIt() {
        Activity settings = settings(startApp());
        // Reminders start off on a fresh install.
        assertTrue(((RadioButton) settings.findViewById(R.id.push_turnOff)).isChecked());
        click(settings.findViewById(R.id.push_2h));
        assertEquals("Push 2h Enable!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new AppPreferences(app()).getPushTime());
        assertEquals(1, pendingJobs().size());
        // 2 h is 2 × 60 × 60 × 1000 = 7,200,000 ms, so the job waits at least the chosen interval.
        assertEquals(2 * 60 * 60 * 1000L, pendingJobs().get(0).getMinLatencyMillis());
        click(settings.findViewById(R.id.push_turnOff));
        assertEquals("Push Turn Off!", ShadowToast.getTextOfLatestToast());
        assertTrue(pendingJobs().isEmpty());
    }

    @Test
    public void soundOffIsKeptWhenTheScreenIsReopened() {
        MainActivity main = startApp();
        Activity settings = settings(main);
        // Sound starts enabled, and after it is disabled the reopened screen shows the saved
        // choice.
        assertTrue(((RadioButton) settings.findViewById(R.id.sound_enable)).isChecked());
        click(settings.findViewById(R.id.sound_disable));
        assertEquals("Save Change!", ShadowToast.getTextOfLatestToast());
        back();
        settings = settings(main);
        assertTrue(((RadioButton) settings.findViewById(R.id.sound_disable)).isChecked());
    }

    @Test
    public void theStartCreatesTheChannelAndTheJobPostsTheReminderAndSchedulesTheNext() {
        // Push time 1 is stored before the start, so the later reschedule uses one hour.
        new AppPreferences(app()).setPushTime(1);
        startApp();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The start creates a channel whose id is the package name and whose name is the app name.
        assertEquals(AppConstants.Companion.getAppName(), manager.getNotificationChannel(AppConstants.Companion.getPackageName()).getName().toString());
        ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancelAll();

        // Jobs scheduled by the start are cancelled first, so the pending job checked below comes
        // from onStartJob. That job posts one reminder on the channel and schedules the next run
        // 60 × 60 × 1000 = 3,600,000 ms out.
        Robolectric.buildService(MyJobService.class).create().get().onStartJob(null);
        assertEquals(1, notifications().size());
        assertEquals(AppConstants.Companion.getPackageName(), notifications().get(0).getChannelId());
        assertEquals("15 minutes a day", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(60 * 60 * 1000L, pendingJobs().get(0).getMinLatencyMillis());
    }

    @Test
    public void pushActionPostsTheReminderAndArmsTheAlarm() {
        new AppPreferences(app()).setPushTime(3);
        // The intent names MyBroadcastReceiver directly, and idle() lets it run on the main
        // looper.
        app().sendBroadcast(new Intent(app(), MyBroadcastReceiver.class).setAction("ACTION_PUSH"));
        Screens.idle();
        assertEquals(1, notifications().size());
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // The receiver sets a repeating alarm with a one-day interval and enables BootReceiver.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app().getPackageManager().getComponentEnabledSetting(new ComponentName(app(), BootReceiver.class)));
    }

    @Test
    public void aMessageWithANotificationIsPostedAndADataMessageIsNot() {
        // A message with only a score extra posts nothing, while one with title and body is posted
        // with them as title and text.
        Robolectric.buildService(FirebaseMsgService.class, new Intent().putExtra("score", "5")).create().startCommand(0, 1);
        assertTrue(notifications().isEmpty());
        Robolectric.buildService(FirebaseMsgService.class,
                new Intent().putExtra("title", "New lesson").putExtra("body", "Try the passive voice")).create().startCommand(0, 2);
        assertEquals(1, notifications().size());
        assertEquals("New lesson", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try the passive voice", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
