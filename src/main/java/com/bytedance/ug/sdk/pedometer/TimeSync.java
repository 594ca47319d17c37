package com.bytedance.ug.sdk.pedometer;

import android.os.SystemClock;

import com.bytedance.ug.sdk.luckycat.api.callback.RequestCallback;
import com.bytedance.ug.sdk.luckycat.impl.network.executor.RequestExecutor;
import com.bytedance.ug.sdk.luckycat.impl.network.request.ServerTimeRequest;
import com.bytedance.ug.sdk.pedometer.impl.callback.TimeSyncCallback;

import org.json.JSONObject;

/**
 * The pedometer's clock: the server's time (LuckyCat's server_time) once it has answered, the
 * device's clock before that or when it can't be reached.
 */
public class TimeSync {
    private static final TimeSync INSTANCE = new TimeSync();

    private volatile long serverTimeMillis;
    private volatile long elapsedBase;

    public static TimeSync getInstance() {
        return INSTANCE;
    }

    public long getCurrentTime() {
        long server = serverTimeMillis;
        if (server <= 0) {
            return System.currentTimeMillis();
        }
        return server + (SystemClock.elapsedRealtime() - elapsedBase);
    }

    /**
     * Asks the server for its time; the callback runs either way, on the request's thread.
     */
    public void updateTime(final TimeSyncCallback callback) {
        RequestExecutor.execute(new ServerTimeRequest(new RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                long time = data.optLong("cur_time") * 1000;
                if (time > 0) {
                    serverTimeMillis = time;
                    elapsedBase = SystemClock.elapsedRealtime();
                }
                callback.onTimeUpdated();
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onTimeUpdated();
            }
        }));
    }
}
