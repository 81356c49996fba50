/*
 * Checks the share menu: two made-up text-sharing apps are registered with the package manager,
 * the share list must show exactly those two labels, and tapping one must start an ACTION_SEND
 * intent aimed at that app with the app's share text.
 */
package com.sr.flink.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sr.flink.R;
import com.sr.flink.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.HashSet;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareListsTheTextAppsAndSendsToTheOneTapped() throws Exception {
        AppServer server = TestSupport.startServer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // The filter matches a plain-text ACTION_SEND in the default category, so a query for such
        // intents finds the fake apps.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        String[] apps = {"Mail", "Chat"};
        for (String app : apps) {
            ComponentName component = new ComponentName("org.example." + app.toLowerCase(), "org.example.Send");
            // nonLocalizedLabel is the name the list shows for each app.
            packageManager.addActivityIfNotPresent(component).nonLocalizedLabel = app;
            packageManager.addIntentFilterForActivity(component, filter);
        }

        shadowOf(activity).clickMenuItem(R.id.action_share);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.social_lv);
        // Only the two registered apps can answer, so the list holds exactly two rows.
        assertEquals(2, list.getCount());
        String[] labels = new String[2];
        for (int i = 0; i < labels.length; i++)
            labels[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.share_app_name)).getText().toString();
        // Compared as sets, because the order in which the apps are listed is not fixed.
        assertEquals(new HashSet<>(Arrays.asList(apps)), new HashSet<>(Arrays.asList(labels)));

        // The app expected at position 1 is worked out from the label read there, so the check
        // holds in either order.
        list.performItemClick(null, 1, 1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(new ComponentName("org.example." + labels[1].toLowerCase(), "org.example.Send"), sent.getComponent());
        // The text sent is the app's share_text string resource.
        assertEquals(activity.getString(R.string.share_text), sent.getStringExtra(Intent.EXTRA_TEXT));
        server.stop();
    }
}
