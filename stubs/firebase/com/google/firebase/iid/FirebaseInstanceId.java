/* Stand-in for Firebase's FirebaseInstanceId (the real push service is Google's server and can't be had here): only the members the app calls. */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() { return INSTANCE; }

    /** This install's token: a random UUID made on first call, then always the same. */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
