/*
 * Bound service that keeps a single SyncAdapter in a static field, shared by every instance in the
 * process, and returns its binder to each client that binds.
 */
package id.co.quavinia.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import id.co.quavinia.util.AppLogger;

public class SyncService extends Service {

    private static SyncAdapter syncAdapter = null;
    private static final Object lock = new Object();

    @Override
    public void onCreate() {
        AppLogger.log("SyncService", "onCreate");
        // The lock stops two concurrent onCreate calls from building separate adapters; the
        // adapter gets the application context because the static field outlives any single
        // service instance.
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.log("SyncService", "onBind");
        return syncAdapter.getSyncAdapterBinder();
    }
}
