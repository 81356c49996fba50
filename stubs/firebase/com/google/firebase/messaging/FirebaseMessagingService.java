/* Stand-in for Firebase's FirebaseMessagingService (the real push service is Google's server and can't be had here): only the members the app calls. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/** Delivers a "com.google.firebase.MESSAGING_EVENT" intent's extras to onMessageReceived. */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            Bundle b = intent.getExtras();
            onMessageReceived(new RemoteMessage(b == null ? new Bundle() : b));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
