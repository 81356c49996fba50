/* Stand-in for Firebase's RemoteMessage (the real push service is Google's server and can't be had here): only the members the app calls. */
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** A push message read from intent extras. */
public class RemoteMessage {
    private final Bundle b;

    public RemoteMessage(Bundle extras) { b = extras; }
    public String getFrom() { return b.getString("from"); }

    /** Every String extra except "from" and the "gcm.notification." ones. */
    @SuppressWarnings("deprecation")
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String k : b.keySet()) {
            if (b.get(k) instanceof String v && !k.equals("from") && !k.startsWith("gcm.notification.")) {
                data.put(k, v);
            }
        }
        return data;
    }

    /** Null unless the extras hold "gcm.notification.body". */
    public Notification getNotification() {
        String body = b.getString("gcm.notification.body");
        return body == null ? null : new Notification(body);
    }

    /** The notification part of a message. */
    public static class Notification {
        private final String body;

        Notification(String body) { this.body = body; }
        public String getBody() { return body; }
    }
}
