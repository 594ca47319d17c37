/*
 * Started service that records each alarm-triggered run in the shared QuickSendTaskManager state
 * and then shows a numbered notification. Each start reads the stored counters and last send time,
 * increments them, and restarts the send counter once a reset interval has passed. It saves the
 * three values together before notifying, and it does not support binding.
 */
package com.jalnelin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings;
import com.bytedance.i18n.business.framework.legacy.service.config.FeatureSettings;
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService;
import com.bytedance.i18n.business.framework.notify.service.NotificationHelper;
import com.bytedance.i18n.service.ServiceFactory;
import com.jalnelin.scheduling.QuickSendTaskManager;
import com.ss.android.common.applog.AppLog;

import java.util.concurrent.TimeUnit;

public class AlarmJobService extends Service {
    /**
     * The interval is four minutes only when both settings services report enabled; otherwise it
     * is alarmIntervalSeconds in milliseconds, so 60 seconds gives 60000.
     */
    private long getResetInterval() {
        if (ServiceFactory.getServiceOrNull(FeatureSettings.class).isEnabled()
                && ServiceFactory.getServiceOrNull(LegacyTopicSettings.class).isEnabled()) {
            return TimeUnit.MINUTES.toMillis(4);
        }
        return TimeUnit.SECONDS.toMillis(QuickSendTaskManager.alarmIntervalSeconds);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        QuickSendTaskManager quickSendTaskManager = QuickSendTaskManager.getInstance();
        // The quick-send count grows on every start and is never reset here, and it is also used
        // as the notification id.
        int quickSendCounter = quickSendTaskManager.alarmQuickSendCount.getValue().intValue() + 1;
        int normalSendCounter = quickSendTaskManager.alarmSendCount.getValue();
        long lastSendTime = quickSendTaskManager.alarmSendTime.getValue();
        int normalSendCounter2 = normalSendCounter + 1;
        long currentTimeMillis = System.currentTimeMillis();
        // A stored time of 0 means no earlier send, so the current time is stored and the counter
        // simply advances.
        long savedTime = lastSendTime == 0 ? currentTimeMillis : lastSendTime;
        // The send counter restarts once the previous send is older than the reset interval.
        if (lastSendTime != 0 && currentTimeMillis - lastSendTime > getResetInterval()) {
            savedTime = currentTimeMillis;
            normalSendCounter2 = 0;
            // With a four-minute interval and a last send five minutes ago, the saved time becomes
            // now and the counter 0. Initialization failures are swallowed so that the state is
            // still saved.
            try {
                AppLog.init(this);
                ServiceFactory.getServiceOrNull(AccountInfoService.class).init(this);
                ServiceFactory.getServiceOrNull(LogService.class).init(this);
            } catch (Throwable unused) {
            }
        }
        quickSendTaskManager.saveAlarmSendState(savedTime, normalSendCounter2, quickSendCounter);
        NotificationHelper notificationHelper = ServiceFactory.getServiceOrNull(NotificationHelper.class);
        if (notificationHelper != null) {
            notificationHelper.showNotificationWithId(this, "From AlarmManager", quickSendCounter);
        }
        // 2 is START_NOT_STICKY, so the system does not recreate the service after killing it
        // unless a new start arrives.
        return 2;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
