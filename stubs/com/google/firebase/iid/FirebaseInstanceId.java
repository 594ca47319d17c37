/*
 * Stands in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid, its old versions
 * not served by Maven Central), which gets the app's push token from Google's servers. Here the
 * token is made on this device: a random one for each run of the app.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
