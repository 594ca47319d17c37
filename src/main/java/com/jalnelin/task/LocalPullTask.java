package com.jalnelin.task;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.business.framework.scheduler.api.IJobScheduler;
import com.bytedance.i18n.service.ServiceFactory;
import com.jalnelin.scheduling.QuickSendTaskManager;
import com.ss.android.application.app.notify.event.PushEvents;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.network.threadpool.NetworkExecutors;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The local push pull: while the server's settings enable it, the app asks the server for the
 * push messages it holds for this device, a fallback for pushes that do not arrive. The first pull
 * waits the settings' interval; each answer names the wait until the next one, and a failed pull
 * is tried again after the settings' retry interval. Each pulled message is shown as a
 * notification marked as pulled; subclasses hear the messages and the outcome.
 */
public class LocalPullTask {
    public static final String TAG = "LocalPullTask";
    public static final String LOCAL_PULL_URL = UrlConstants.buildApiUrl("/api/" + UrlConstants.AID + "/push/local_pull");
    // A pull already set with the scheduler within this of the asked time is kept as it is.
    static final long SAME_TIME_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private static final AtomicBoolean RUNNING = new AtomicBoolean();

    public static boolean isEnabled() {
        QuickSendTaskManager manager = QuickSendTaskManager.getInstance();
        return manager.localPullEnabled.getValue() && manager.localPullInterval.getValue() > 0;
    }

    /**
     * Milliseconds until the next pull is due; not positive when it is due now. With none due yet,
     * the first one is set one interval from now.
     */
    public static long getDelayMillis() {
        QuickSendTaskManager manager = QuickSendTaskManager.getInstance();
        long now = System.currentTimeMillis();
        long next = manager.nextPullTime.getValue();
        if (next <= 0) {
            next = now + TimeUnit.SECONDS.toMillis(manager.localPullInterval.getValue());
            manager.nextPullTime.setValue(next);
        }
        return next - now;
    }

    /**
     * Whether a pull set with the scheduler already runs at about now + delay; if not, that time is
     * kept as the one set.
     */
    public static boolean shouldSkip(long delay) {
        QuickSendTaskManager manager = QuickSendTaskManager.getInstance();
        long now = System.currentTimeMillis();
        long target = now + Math.max(0, delay);
        long scheduled = manager.scheduledPullTime.getValue();
        if (scheduled > now && Math.abs(target - scheduled) < SAME_TIME_MILLIS) {
            return true;
        }
        manager.scheduledPullTime.setValue(delay > 0 ? target : 0L);
        return false;
    }

    public void onSuccess() {
        Logger.d(TAG, "local pull done");
    }

    public void onFailure(Throwable throwable) {
        ErrorReporter.report(throwable);
    }

    public void onMessage(String message) {
        Logger.d(TAG, "pulled " + message);
    }

    /**
     * Pulls on the network pool; one pull runs at a time. The next pull is then set with the bound
     * job scheduler.
     */
    public void execute(Context context) {
        final Context appContext = context.getApplicationContext();
        if (!RUNNING.compareAndSet(false, true)) {
            onFailure(new IllegalStateException("a local pull is already running"));
            return;
        }
        NetworkExecutors.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    pull(appContext);
                } finally {
                    RUNNING.set(false);
                }
                IJobScheduler scheduler = ServiceFactory.getServiceOrNull(IJobScheduler.class);
                if (scheduler != null) {
                    scheduler.updateLocalPull();
                }
            }
        });
    }

    private void pull(Context context) {
        QuickSendTaskManager manager = QuickSendTaskManager.getInstance();
        long clientTime = System.currentTimeMillis();
        long lastPullTime = manager.lastPullTime.getValue();
        PushEvents.LocalPushRequestEvent event = new PushEvents.LocalPushRequestEvent();
        event.mClientTime = clientTime;
        event.mLastPullTime = lastPullTime;
        event.mPayloadType = "local_pull";
        try {
            JSONObject request = new JSONObject();
            request.put("last_pull_time", TimeUnit.MILLISECONDS.toSeconds(lastPullTime));
            request.put("client_time", TimeUnit.MILLISECONDS.toSeconds(clientTime));
            NetClient client = ServiceFactory.getService(NetClient.class);
            JSONObject data = new JSONObject(client.post(client.addCommonParams(LOCAL_PULL_URL), request.toString())).getJSONObject("data");
            long nextSeconds = data.optLong("next_schedule_duration", manager.localPullInterval.getValue());
            manager.lastPullTime.setValue(clientTime);
            manager.nextPullTime.setValue(clientTime + TimeUnit.SECONDS.toMillis(nextSeconds));
            event.mIsSuccess = 1;
            event.mServerTime = data.optLong("server_time");
            event.mNextSchedultInterval = nextSeconds;
            JSONArray messages = data.optJSONArray("messages");
            int count = messages == null ? 0 : messages.length();
            event.mEnableShow = count > 0 ? 1 : 0;
            for (int i = 0; i < count; i++) {
                JSONObject message = messages.getJSONObject(i);
                PushMessageNotifier.show(context, message.optInt("id", message.toString().hashCode()),
                        message.optString("title"), message.optString("text"), message.optString("open_url"), true, false);
                onMessage(message.toString());
            }
            EventDispatcher.sendEventInContext(context, event);
            onSuccess();
        } catch (Throwable t) {
            long retrySeconds = manager.localPullRetryInterval.getValue() > 0
                    ? manager.localPullRetryInterval.getValue() : manager.localPullInterval.getValue();
            manager.nextPullTime.setValue(clientTime + TimeUnit.SECONDS.toMillis(retrySeconds));
            event.mIsSuccess = 0;
            event.mErrorType = t.getClass().getSimpleName();
            event.mErrorMessage = t.getMessage();
            event.mNextSchedultInterval = retrySeconds;
            EventDispatcher.sendEventInContext(context, event);
            onFailure(t);
        }
    }
}
