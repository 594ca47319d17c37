/*
 * Waits for the AppLog install id to become available by checking it on a timer, and hands the
 * first non-empty value to a callback. startPolling creates the Timer and task and stores the
 * callback in shared fields. The task cancels both once it has delivered an id, so a poll stops
 * after its first delivery.
 */
package com.bytedance.ug.sdk.luckycat.impl.installid;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.ss.android.common.applog.AppLog;

import java.util.Timer;
import java.util.TimerTask;

public class InstallIdPoller {

    public interface InstallIdCallback {
        void onInstallIdUpdated(String installId);
    }

    public Timer timer;
    public TimerTask timerTask;

    public static InstallIdPoller getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static InstallIdPoller instance = new InstallIdPoller();

        public static InstallIdPoller getInstance() {
            return instance;
        }
    }

    public InstallIdCallback callback;

    private InstallIdPoller() {

    }


    /**
     * Polls every 100 ms on the Timer's own thread, starting at once, until AppLog.getInstallId()
     * returns a non-empty value. The callback then runs on that timer thread, not the main thread.
     */
    public void startPolling(InstallIdCallback installIdCallbackCallback) {
        timer = new Timer();
        callback = installIdCallbackCallback;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                String installId = AppLog.getInstallId();
                if (TextUtils.isEmpty(installId)) {
                    return;
                }
                LuckyCatLogger.log("luckycat", "InstallIdCheckManager onInstallIdUpdate");
                if (callback != null) {
                    callback.onInstallIdUpdated(installId);
                }
                // Called from inside the running task, so the current run completes and no further
                // runs follow; Timer.cancel also lets the timer thread end.
                cancelTimer();
            }
        };
        timer.schedule(timerTask, 0, 100);
    }

    /**
     * Nulls the fields after cancelling so a repeated call does nothing further.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
