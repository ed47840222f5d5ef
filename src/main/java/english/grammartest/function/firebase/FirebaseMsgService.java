/*
 * Receives Firebase Cloud Messaging pushes and, for those that carry a notification payload, posts
 * a system notification that opens MainActivity when tapped. onMessageReceived takes the title and
 * body from the payload and hands them to showNotification. showNotification builds an expandable
 * notification with sound and vibration, creates a high-importance channel on Android 8.0 and
 * later, and posts it under an id taken from the current time. Messages without a notification
 * payload cause no action here.
 */
package english.grammartest.function.firebase;

import androidx.core.content.ContextCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.grammartest.full.R;

import english.grammartest.MainActivity;
import english.grammartest.config.AppConstants;
import english.grammartest.util.Logger;

public class FirebaseMsgService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Builds and posts one notification per call; the body is used both as the collapsed text and
     * as the expanded big text.
     */
    private void showNotification(String title, String body) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Intent notificationIntent = new Intent(getBaseContext(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK makes a tap start MainActivity in a fresh task, so any
        // activities already in that task are cleared first.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Masking with 0xfffffff keeps the low 28 bits of the clock, so the request code is a
        // non-negative int that differs from one millisecond to the next; distinct codes keep each
        // notification's PendingIntent separate, and FLAG_UPDATE_CURRENT refreshes an existing one
        // if a code repeats.
        int requestID = (int) (System.currentTimeMillis() & 0xfffffff);
        PendingIntent intent = PendingIntent.getActivity(getBaseContext(), requestID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Casting the millisecond clock to int keeps its low 32 bits, so the id can be negative;
        // it only has to differ between messages so that each one gets its own notification
        // instead of replacing the last.
        int notificationId = (int) System.currentTimeMillis();
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(body);
        // The channel id is the package name, the same id given to the channel created below, so
        // on Android 8.0+ the notification goes to that channel. setLargeIcon is called twice, and
        // the later call with the bitmap decoded above is the value the builder keeps.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getBaseContext(), AppConstants.Companion.getPackageName())
                        .setSmallIcon(R.drawable.ic_book)
                        .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                                (R.mipmap.ic_launcher)))
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                        .setContentTitle(title).
                        setStyle(bigTextStyle).setContentText(body).setLargeIcon(icon)
                        .setAutoCancel(true)
                        .setContentIntent(intent)
                        .setPriority(NotificationCompat.PRIORITY_MAX);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(soundUri);
        // Values alternate between delay and vibration in milliseconds: wait 1000, vibrate 1000,
        // wait 1000, vibrate 1000.
        long[] pattern = {1000, 1000, 1000, 1000};
        mBuilder.setVibrate(pattern);
        NotificationManager mNotificationManager =
                (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 on, sound, vibration and importance come from the channel rather than
        // the builder, so a channel with high importance and the same pattern is created; creating
        // a channel whose id already exists does not reset the user's settings for it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(
                    AppConstants.Companion.getPackageName(),
                    AppConstants.Companion.getAppName()
                    , importance);

            notificationChannel.setVibrationPattern(pattern);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = mBuilder.build();
        // Sets the auto-cancel flag on the built notification as well, so a tap removes it from
        // the shade.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(notificationId, notification);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages with a notification payload go on to showNotification; a missing title or
        // body is passed on as null.
        if (remoteMessage.getNotification() != null) {
            // Notification message payload
            String title = remoteMessage.getNotification() == null ? "" : remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification() == null ? "" : remoteMessage.getNotification().getBody();
            Logger.Companion.log("Notification", remoteMessage.getNotification().toString());
            showNotification(title, body);
        }
    }
}
