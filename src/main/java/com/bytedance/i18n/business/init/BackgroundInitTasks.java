/*
 * Starts SDK setup off the calling thread: each method queues one Runnable on the network
 * executor, which initializes either Firebase or the Facebook SDK with the context held in
 * GlobalState. Both tasks read GlobalState.context when they run, not when they are queued, so the
 * context must be set by then.
 */
package com.bytedance.i18n.business.init;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.ss.android.network.threadpool.NetworkExecutors;

public class BackgroundInitTasks {
    public static void initFirebase() {
        NetworkExecutors.executeOnExecutor(new Runnable() {
            @Override
            public void run() {
                FirebaseApp.initializeApp(GlobalState.context);
            }
        });
    }

    public static void initFacebook() {
        NetworkExecutors.executeOnExecutor(new Runnable() {
            @Override
            public void run() {
                // An Exception from the Facebook setup is caught here so it does not escape into
                // the executor thread; the Firebase task has no such guard.
                try {
                    FacebookSdk.sdkInitialize(GlobalState.context);
                } catch (Exception e) {
                    // Initialization failures are ignored.
                }
            }
        });
    }
}
