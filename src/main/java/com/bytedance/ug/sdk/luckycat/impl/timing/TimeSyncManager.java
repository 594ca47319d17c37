/*
 * Keeps an estimate of server time by pairing the last server timestamp with
 * SystemClock.elapsedRealtime at the moment it arrived. The singleton registers a connectivity
 * receiver when first created. Network changes, scheduled refreshes and throttled callers all go
 * through requestServerTime. A volatile requesting flag keeps one request in flight, and a
 * successful reply updates the time pair and may schedule the next refresh on the main looper.
 */
package com.bytedance.ug.sdk.luckycat.impl.timing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.ug.sdk.luckycat.api.callback.RequestCallback;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.network.executor.RequestExecutor;
import com.bytedance.ug.sdk.luckycat.impl.network.request.ServerTimeRequest;
import com.ss.android.network.utils.NetworkUtils;

import org.json.JSONObject;

public class TimeSyncManager {
    /**
     * Elapsed realtime when serverTimeMillis was last set; getServerTime measures the time passed
     * since this base.
     */
    public volatile long elapsedBaseTime;

    public volatile boolean requesting = false;
    /**
     * Only requestThrottled reads and writes this, so direct calls to requestServerTime do not
     * restart its 60 second window.
     */
    public long lastRequestTime;

    /**
     * Zero until the first successful reply, which makes getServerTime fall back to the device
     * clock.
     */
    public volatile long serverTimeMillis;

    private TimeSyncManager() {
        // Creating the instance needs LuckyCatManager to hold a context already, because the
        // receiver is registered here.
        registerNetworkReceiver();
    }

    public static class Holder {
        public static TimeSyncManager INSTANCE = new TimeSyncManager();

        public static TimeSyncManager getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static TimeSyncManager getInstance() {
        return Holder.getInstance();
    }

    private void registerNetworkReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public long lastEventTime;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    long now = System.currentTimeMillis();
                    // Example: two connectivity broadcasts 400 ms apart trigger only one request,
                    // and the 1 s window restarts from the last handled broadcast.
                    if (now - lastEventTime < 1000) { //防抖, 1s内只处理一次
                        return;
                    }
                    lastEventTime = now;
                    requestServerTime("networkChange");
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ReceiverRegistrar.registerReceiverSafely(LuckyCatManager.getInstance().getContext(), receiver, intentFilter);
    }

    public long getServerTime() {
        long serverTimeCopy = serverTimeMillis;
        // Before any reply, the device wall clock is returned unchanged.
        if (serverTimeCopy <= 0) {
            return System.currentTimeMillis();
        }
        long systemAbsoluteTimeFromBase = SystemClock.elapsedRealtime();
        // Example: if a reply set serverTimeMillis to 500,000 when elapsed realtime was 20,000, a
        // call at elapsed 23,000 returns 503,000. Elapsed realtime keeps counting through sleep
        // and ignores changes to the device clock.
        return serverTimeCopy + (systemAbsoluteTimeFromBase - elapsedBaseTime);
    }

    private void scheduleRefresh(long refreshTime) {
        if (refreshTime <= 0 || getServerTime() <= 0) {
            return;
        }
        // refreshTime is an absolute server time, so the delay is its distance from now. For
        // example, 500,000 against a server time of 440,000 posts the request after 60,000 ms, and
        // a time already past posts nothing.
        long remain = refreshTime - getServerTime();
        if (remain > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestServerTime("countDown");
                }
            }, remain);
        }
    }

    public void requestServerTime(String reason) {
        if (requesting) {
            return;
        }
        requesting = true;
        RequestExecutor.execute(new ServerTimeRequest(new RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                requesting = false;
                // cur_time and next_time arrive in seconds and are turned into milliseconds here;
                // a missing cur_time gives 0 and falls back to the device clock.
                serverTimeMillis = data.optLong("cur_time") * 1000;
                if (serverTimeMillis == 0) {
                    serverTimeMillis = System.currentTimeMillis();
                }
                // The base is taken right after the server value, so later reads measure elapsed
                // time from this reply.
                elapsedBaseTime = SystemClock.elapsedRealtime();
                LuckyCatManager.getInstance().reportEvent(reason, data);
                long nextTime = data.optLong("next_time") * 1000;
                if (nextTime > 0) {
                    scheduleRefresh(nextTime);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure nothing else changes, so the previous estimate stays in use.
                requesting = false;
            }
        }));
    }

    public void requestThrottled(String reason) {
        if (requesting) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: calls at 0 s and 30 s send only the first request, and a call at 61 s sends
        // again.
        if (now - lastRequestTime < 60 * 1000) {
            return;
        }
        lastRequestTime = now;
        requestServerTime(reason);
    }
}
