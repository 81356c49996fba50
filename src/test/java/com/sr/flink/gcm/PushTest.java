/*
 * Checks push handling: a messaging event is delivered to the listening service, which must post a
 * notification only when the data holds "message", and tapping it opens MainActivity, which shows
 * the text in a dialog. A new instance-ID event must register the device with the app-server
 * replacement and store the returned id and the token.
 */
package com.sr.flink.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sr.flink.AppController;
import com.sr.flink.TestSupport;
import com.sr.flink.activity.MainActivity;
import com.sr.flink.utils.Preference_Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Delivers by starting the service with the event intent; the list returned holds every
     * notification posted so far, not only this message's.
     */
    private static List<Notification> deliver(Intent message) {
        Robolectric.buildService(MyFcmListenerService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) AppController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aMessageBecomesANotificationThatOpensTheApp() throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "server");
        // A notification body without a "message" data field posts nothing, so the count stays 0.
        assertEquals(0, deliver(new Intent(event).putExtra("gcm.notification.body", "no data")).size());

        // The "message" extra becomes the text of a notification titled "Flink".
        List<Notification> posted = deliver(new Intent(event).putExtra("message", "Market opens at 9"));
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Flink", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Market opens at 9", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent behind the notification is what a tap would start: MainActivity with
        // from=notification.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("notification", opened.getStringExtra("from"));

        // Started before the activity opens, because MainActivity loads data from the server when
        // it starts.
        AppServer server = TestSupport.startServer();
        Robolectric.buildActivity(MainActivity.class, opened).setup();
        assertEquals("Market opens at 9", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // textNotification is called directly, without a messaging event.
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.textNotification("Road closed");
        notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Road closed", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getSmallIcon());
        server.stop();
    }

    @Test
    public void aNewTokenRegistersTheDevice() throws Exception {
        AppServer server = TestSupport.startServer();
        // Registration runs asynchronously, so the test waits until device_id is stored.
        Robolectric.buildService(MyInstanceIDListenerService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        Context context = AppController.getInstance();
        TestSupport.waitFor(() -> !Preference_Manager.readString(context, "device_id", "").isEmpty());
        // "1" is the id the server gives back; the token stored must equal the current instance-ID
        // token.
        assertEquals("1", Preference_Manager.readString(context, "device_id", ""));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Preference_Manager.readString(context, "gcm_device_id", ""));
        server.stop();
    }
}
