/*
 * Receives Firebase Cloud Messaging messages and logs the sender and both payloads. When the data
 * payload has a non-empty "message" entry, it posts a system notification showing that text.
 * Tapping the notification opens MainActivity with the text as an extra, through a back stack
 * built from MainActivity's declared parents. Both notification methods post under one fixed id,
 * so a new notification replaces the one already shown instead of stacking beside it.
 */
package com.sr.flink.gcm;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sr.flink.R;
import com.sr.flink.activity.MainActivity;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Log tag used by every log line in this service.
     */
    private static final String TAG = "MyGcmListenerService";
    /**
     * Id passed to notify; because it never changes, each posted notification overwrites the
     * previous one rather than adding another.
     */
    private final int VISITUS = 1;

    /**
     * Called when message is received.
     *
     * @param message FCM RemoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        // Raw Map of the data payload, so values come back as Object and must be cast.
        Map data = message.getData();

        Log.d(TAG, "From: " + message.getFrom());

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + message.getData());
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }

        // Only the data key "message" drives a notification; the notification payload body is
        // logged above but never displayed by this code.
        String msgBodyStr = (String) data.get("message");
        // TextUtils.isEmpty is true for both a missing key (null) and "", so neither case posts
        // anything.
        if (!TextUtils.isEmpty(msgBodyStr)) {
            sendNotification(msgBodyStr);
        }
    }

    /**
     * Builds and posts the same notification as sendNotification; the two differ only in their log
     * line.
     */
    public void textNotification(String msg) {
        Log.d(TAG, "textNotification: " + msg);

        // Builds the notification and issues it.
        Intent resultIntent = new Intent(this, MainActivity.class);
        // These extras let MainActivity tell that it was opened from a notification and read the
        // message text.
        resultIntent.putExtra("from","notification");
        resultIntent.putExtra("data",msg);
        // The builder adds MainActivity's parent activities declared in the manifest, so Back from
        // the opened screen walks up that chain.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, replacing its
        // extras with the newest message each time.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        NotificationCompat.Builder mBuilder;
        // From API 16, max priority and BigTextStyle are added so long text can expand; older
        // versions get the plain builder without them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.short_icon)
                    .setSubText("subtext..")
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setTicker(msg)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(resultPendingIntent)
                    .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION));
            // The expanded view shows the full message, while the collapsed view keeps the
            // single-line content text.
            mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(msg));
        } else {
            mBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.short_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setTicker(msg)

                    .setContentIntent(resultPendingIntent)
                    .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION));
        }
        NotificationManagerCompat mNotifyMgr =
                NotificationManagerCompat.from(this);

        // Posting under the fixed id replaces any notification from this service that is still
        // showing.
        mNotifyMgr.notify(VISITUS, mBuilder.build());
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param msg FCM message body received.
     */
    public void sendNotification(String msg) {
        Log.d(TAG, "sendNotification: " + msg);

        // Builds the notification and issues it.
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra("from","notification");
        resultIntent.putExtra("data",msg);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        NotificationCompat.Builder mBuilder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.short_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setTicker(msg)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(resultPendingIntent)
                    .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION));
            mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(msg));
        } else {
            mBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.short_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setTicker(msg)

                    .setContentIntent(resultPendingIntent)
                    .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION));
        }
        NotificationManagerCompat mNotifyMgr =
                NotificationManagerCompat.from(this);

        mNotifyMgr.notify(VISITUS, mBuilder.build());
    }
}
