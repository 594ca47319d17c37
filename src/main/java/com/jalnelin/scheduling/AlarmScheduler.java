/*
 * Keeps one process-wide instance that registers a repeating AlarmManager alarm which starts
 * AlarmJobService. start runs scheduleAlarm, which does nothing once the shared alarmScheduled
 * flag in QuickSendTaskManager is true, so the alarm is registered at most once while that flag
 * stays set. An error along the way is reported and leaves the flag as it was, so a later start
 * tries again.
 */
package com.jalnelin.scheduling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings;
import com.bytedance.i18n.business.framework.legacy.service.switches.FeatureSwitchService;
import com.bytedance.i18n.service.ServiceFactory;
import com.jalnelin.AlarmJobService;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.utils.ErrorReporter;

import java.util.concurrent.TimeUnit;

public class AlarmScheduler {
    public static volatile AlarmScheduler instance;
    public Context context = BaseApplication.getInstance().getApplicationContext();
    public static final String TAG = "a";
    public AlarmManager alarmManager;

    public AlarmScheduler() {
        try {
            // If the lookup throws, alarmManager stays null and the later setRepeating call throws
            // inside scheduleAlarm's try block, which reports it.
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        } catch (Throwable t) {
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first callers all get the same instance.
     */
    public static synchronized AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }

        return instance;
    }

    private PendingIntent createPendingIntent() {
        Intent intent = new Intent(context, AlarmJobService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields a matching PendingIntent on every call,
        // so a new setRepeating replaces an earlier alarm for it rather than adding a second.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void scheduleAlarm() {
        try {
            if (!QuickSendTaskManager.getInstance().alarmScheduled.getValue()) {
                PendingIntent pendingIntent = createPendingIntent();
                if (pendingIntent != null) {
                    long intervalMillis = getIntervalMillis();
                    // RTC does not wake a sleeping device; the first run comes one interval from
                    // now, e.g. 60000 ms later when both switches are on.
                    alarmManager.setRepeating(
                            AlarmManager.RTC,
                            System.currentTimeMillis() + intervalMillis,
                            intervalMillis,
                            pendingIntent);
                }

                // Set even when no PendingIntent was made, so that case is not retried on later
                // calls.
                QuickSendTaskManager.getInstance().alarmScheduled.setValue(true);
            }
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * A null service from either lookup throws here and is reported by scheduleAlarm; a configured
     * 300 seconds gives 300000 ms.
     */
    private long getIntervalMillis() {
        if (ServiceFactory.getServiceOrNull(FeatureSwitchService.class).isEnabled()
                && ServiceFactory.getServiceOrNull(LegacyTopicSettings.class).isEnabled()) {
            // 两个开关均开启时，定时器间隔为一分钟
            return TimeUnit.MINUTES.toMillis(1);
        } else {
            // 否则使用配置的间隔（秒）
            return TimeUnit.SECONDS.toMillis(QuickSendTaskManager.alarmIntervalSeconds);
        }
    }

    public void start() {
        scheduleAlarm();
    }
}
