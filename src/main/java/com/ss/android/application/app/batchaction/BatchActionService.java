/*
 * An Android Service that, while started, runs at most one SyncThread. That thread pages through
 * stored DetailActions from AppSettingsManager and posts each page as {"actions":[...]} to the
 * batch sync URL. Pages the server accepts are handed back through updateDetailActions. The thread
 * moves a time cursor forward until a page adds nothing newer, then clears itself and stops the
 * service unless the service has been destroyed. startSyncThread, onDestroy and the thread's exit
 * block all synchronize on the service instance, which guards syncThread and destroyed.
 */
package com.ss.android.application.app.batchaction;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.i18n.business.framework.legacy.service.callback.CallbackRegistry;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.detailaction.DetailAction;
import com.ss.android.network.api.AbsApiThread;
import com.ss.android.network.utils.NetworkHelper;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BatchActionService extends Service {
    /**
     * Set in onCreate. Because the reference is weak, it does not keep a destroyed service
     * reachable.
     */
    public static WeakReference<BatchActionService> instance;
    public AppSettingsManager appCore;
    public boolean destroyed = false;
    public SyncThread syncThread;

    public BatchActionService() {
    }

    public class SyncThread extends AbsApiThread {
        public Context context;

        public SyncThread(Context context) {
            super("BatchSyncThread");
            this.context = context.getApplicationContext();
        }

        /**
         * The cursor starts at 0. If a page's newest valid action has time 500, the next call asks
         * from 500, and a return of 500 again ends the loop. Cancellation is checked before each
         * page.
         */
        private void syncAll() {
            long uploadedTime = 0;
            while (!isCanceled()) {
                long current = uploadActionsSince(uploadedTime);
                if (current == uploadedTime) {
                    break;
                }
                uploadedTime = current;
            }
        }

        public void run() {
            syncAll();
            // The thread clears syncThread only if it is still the current thread, and it stops
            // the service only when no thread remains and onDestroy has not run. Holding the
            // service lock keeps this check atomic with startSyncThread and onDestroy.
            synchronized (BatchActionService.this) {
                if (BatchActionService.this.getSyncThread(BatchActionService.this) == this) {
                    BatchActionService.this.setSyncThread(BatchActionService.this, null);
                }
                if (BatchActionService.this.getSyncThread(BatchActionService.this) == null && !BatchActionService.this.isDestroyed(BatchActionService.this)) {
                    BatchActionService.this.stopSelf();
                }
            }
        }

        private boolean sendPayload(String payload) {
            // Without a context or a network connection, no request is attempted.
            if (this.context == null || !NetworkUtils.isNetworkAvailable(this.context)) {
                return false;
            }
            if (StringUtils.isEmpty(payload)) {
                return false;
            }
            String url = NetworkHelper.buildUrl(UrlConstants.BATCH_SYNC_URL);
            // Up to two attempts. A throwable that shouldStop accepts ends with false, and so does
            // an exception on both attempts.
            for (int i = 0; i < 2; i++) {
                try {
                    String response = ServiceFactory.getServiceOrNull(NetClient.class).post(url, payload);
                    if (response == null || response.length() == 0) {
                        return false;
                    }
                    return isApiSuccess(new JSONObject(response));
                } catch (Throwable th) {
                    if (NetworkHelper.shouldStop(th)) {
                        return false;
                    }
                }
            }
            return false;
        }

        // Uploads the stored actions newer than minTime and returns the newest action time seen.
        private long uploadActionsSince(long minTime) {
            // A missing AppSettingsManager or an empty page returns minTime unchanged, which ends
            // syncAll's loop.
            List<DetailAction> actions = BatchActionService.this.getAppCore(BatchActionService.this) != null ? BatchActionService.this.getAppCore(BatchActionService.this).getDetailActions(minTime, 200) : null;
            if (actions == null || actions.isEmpty()) {
                return minTime;
            }
            JSONArray jSONArray = new JSONArray();
            // The cursor is the largest time among valid actions only. Invalid actions neither
            // move the cursor nor go into the payload.
            long newTime = 0;
            for (DetailAction detailAction : actions) {
                if (detailAction.isValid()) {
                    if (newTime < detailAction.getTime()) {
                        newTime = detailAction.getTime();
                    }
                    String json = detailAction.getJson();
                    if (!StringUtils.isEmpty(json)) {
                        try {
                            jSONArray.put(new JSONObject(json));
                        } catch (Exception e) {
                            // A malformed action is left out of the payload; the rest of the page
                            // is still sent.
                        }
                    }
                }
            }
            // If no valid action is newer than minTime, minTime is returned so syncAll stops
            // instead of requesting the same page again. For example, with minTime 500 and all
            // action times at or below 500, this returns 500.
            if (minTime >= newTime) {
                return minTime;
            }
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("actions", jSONArray);
                // Only an accepted post leads to updateDetailActions, and the whole fetched list
                // is passed, including entries that were skipped. newTime is returned either way,
                // so the cursor moves past a page the server did not accept.
                if (sendPayload(jSONObject.toString()) && BatchActionService.this.getAppCore(BatchActionService.this) != null) {
                    BatchActionService.this.getAppCore(BatchActionService.this).updateDetailActions(actions);
                }
            } catch (Exception e2) {
            }
            return newTime;
        }
    }

    public void onCreate() {
        instance = new WeakReference<>(this);
        this.appCore = AppSettingsManager.getInstance();
        CallbackRegistry.ContextCallback contextCallback = CallbackRegistry.getCallback();
        if (contextCallback != null) {
            contextCallback.onContextReady(this);
        }
    }

    /**
     * Binding is not supported; the service is used only through start requests.
     */
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

    /**
     * Cancels and drops the running thread under the service lock, so its exit block sees a null
     * or different syncThread. It then sets destroyed, which keeps that exit block from calling
     * stopSelf.
     */
    public synchronized void onDestroy() {
        if (this.syncThread != null) {
            this.syncThread.cancel();
            this.syncThread = null;
        }
        this.destroyed = true;
    }

    /**
     * The legacy start callback goes through the same single-thread check as onStartCommand.
     */
    public void onStart(Intent intent, int startId) {
        startSyncThread();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        startSyncThread();
        // The return value 2 is START_NOT_STICKY, so the system does not recreate the service
        // after killing it unless a new start request arrives.
        return 2;
    }

    /**
     * Start requests that arrive while a thread is running are ignored, so at most one upload pass
     * runs at a time.
     */
    private synchronized void startSyncThread() {
        if (this.syncThread == null) {
            this.syncThread = new SyncThread(this);
            this.syncThread.execute();
        }
    }

    public static SyncThread getSyncThread(BatchActionService service) {
        return service.syncThread;
    }

    public static boolean isDestroyed(BatchActionService service) {
        return service.destroyed;
    }

    public static AppSettingsManager getAppCore(BatchActionService service) {
        return service.appCore;
    }

    public static SyncThread setSyncThread(BatchActionService service, SyncThread thread) {
        service.syncThread = thread;
        return thread;
    }
}
