package com.jalnelin.scheduling;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.core.AppSettings;
import com.ss.android.application.app.core.AppSettingsListener;
import com.ss.android.framework.settings.SettingsModel;

/**
 * The job scheduler's stored state: the periodic jobs' intervals in seconds (negative: no job)
 * with a reset flag set when the server changes one, so the next schedule drops the old job; the
 * GCM wake job's send counters; the local pull's settings and times. The intervals and the local
 * pull's settings come from the server's settings.
 */
@ServiceBinding(AppSettingsListener.class)
public class QuickSendTaskManager extends SettingsModel implements AppSettingsListener {
    public static final QuickSendTaskManager INSTANCE = new QuickSendTaskManager();

    // The cache clean job's window, in seconds after it is scheduled.
    static final int CLEAN_WINDOW_START_SECONDS = 600;
    static final int CLEAN_WINDOW_END_SECONDS = 1800;

    // Job 1, the GCM wake job ("gcm_wake_job_interval").
    public final IntPreference primaryInterval = new IntPreference("primary_interval", -1);
    public final BooleanPreference primaryJobNeedsReset = new BooleanPreference("primary_job_needs_reset", false);
    // Job 2, the network sync job ("refresh_token_job_interval").
    public final IntPreference secondaryInterval = new IntPreference("secondary_interval", -1);
    public final BooleanPreference secondaryJobNeedsReset = new BooleanPreference("secondary_job_needs_reset", false);

    public final IntPreference gcmSendCount = new IntPreference("gcm_send_count", 0);
    // When the current count started; 0 while none is kept.
    public final LongPreference gcmSendTime = new LongPreference("gcm_send_time", 0L);
    public final IntPreference gcmQuickSendCount = new IntPreference("gcm_quick_send_count", 0);

    public final BooleanPreference localPullEnabled = new BooleanPreference("local_pull_enabled", false);
    // Seconds before the first pull, and before a pull after a failed one.
    public final LongPreference localPullInterval = new LongPreference("local_pull_interval", 0L);
    public final LongPreference localPullRetryInterval = new LongPreference("local_pull_retry_interval", 0L);
    // When the next pull is due, and when the one set with the scheduler runs (0: none).
    public final LongPreference nextPullTime = new LongPreference("next_pull_time", 0L);
    public final LongPreference scheduledPullTime = new LongPreference("scheduled_pull_time", 0L);
    public final LongPreference lastPullTime = new LongPreference("last_pull_time", 0L);

    // The alarm job (AlarmScheduler, AlarmJobService): its interval, whether it is set, its counters.
    public static int alarmIntervalSeconds = 300;
    public final BooleanPreference alarmScheduled = new BooleanPreference("alarm_scheduled", false);
    public final IntPreference alarmSendCount = new IntPreference("alarm_send_count", 0);
    public final LongPreference alarmSendTime = new LongPreference("alarm_send_time", 0L);
    public final IntPreference alarmQuickSendCount = new IntPreference("alarm_quick_send_count", 0);

    public static QuickSendTaskManager getInstance() {
        return INSTANCE;
    }

    @Override
    public String getModelKey() {
        return "quick_send_task";
    }

    public int getWindowStartSeconds() {
        return CLEAN_WINDOW_START_SECONDS;
    }

    public int getWindowEndSeconds() {
        return CLEAN_WINDOW_END_SECONDS;
    }

    /**
     * What the alarm job keeps after a run, as the GCM wake job does.
     */
    public void saveAlarmSendState(final long sendTime, final int sendCount, final int quickSendCount) {
        edit(new EditTask() {
            @Override
            public void run(Editor editor) {
                alarmSendTime.setValue(sendTime, editor);
                alarmSendCount.setValue(sendCount, editor);
                alarmQuickSendCount.setValue(quickSendCount, editor);
            }
        });
    }

    /**
     * What the GCM wake job keeps after a run: since when it counts, its count and its quick count.
     */
    public void saveGcmSendState(final long sendTime, final int sendCount, final int quickSendCount) {
        edit(new EditTask() {
            @Override
            public void run(Editor editor) {
                gcmSendTime.setValue(sendTime, editor);
                gcmSendCount.setValue(sendCount, editor);
                gcmQuickSendCount.setValue(quickSendCount, editor);
            }
        });
    }

    @Override
    public void onAppSettings(AppSettings setting) {
        if (setting.gcmWakeJobInterval != null && !setting.gcmWakeJobInterval.equals(primaryInterval.getValue())) {
            primaryInterval.setValue(setting.gcmWakeJobInterval);
            primaryJobNeedsReset.setValue(true);
        }
        if (setting.refreshTokenJobInterval != null && !setting.refreshTokenJobInterval.equals(secondaryInterval.getValue())) {
            secondaryInterval.setValue(setting.refreshTokenJobInterval);
            secondaryJobNeedsReset.setValue(true);
        }
        if (setting.enableLocalPush != null) {
            localPullEnabled.setValue(setting.enableLocalPush);
        }
        if (setting.defaultLocalPushInterval != null) {
            localPullInterval.setValue(setting.defaultLocalPushInterval);
        }
        if (setting.defaultLocalPushRetryInterval != null) {
            localPullRetryInterval.setValue(setting.defaultLocalPushRetryInterval);
        }
    }
}
