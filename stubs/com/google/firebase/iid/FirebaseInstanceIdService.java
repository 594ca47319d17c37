/*
 * Stands in for Firebase's FirebaseInstanceIdService (com.google.firebase:firebase-iid before 18,
 * not served by Maven Central), a service that Google Play services start when the app's instance
 * id token changes. Here whoever starts it (with any intent) plays that part: each start is one
 * token refresh, handed to onTokenRefresh.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** The app's token changed: the app hands the new one (FirebaseInstanceId.getToken()) on. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
