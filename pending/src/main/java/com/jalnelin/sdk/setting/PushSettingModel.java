/*
 * Holds the push SDK's switches and intervals as persisted settings in the
 * "push_setting_pref_name" preference file, each under its own key with a starting value.
 * fromAppSetting copies the fields present in an AppSetting into these settings in one batch and
 * leaves absent fields unchanged. The migration version is 0 and onMigrate does nothing, so stored
 * values are never converted.
 */
package com.jalnelin.sdk.setting;

import com.ss.android.application.app.core.AppSetting;
import com.ss.android.framework.preference.ObservableSetting;
import com.ss.android.framework.statistic.ErrorLogger;

import java.util.concurrent.TimeUnit;

public class PushSettingModel extends ObservableSetting {

    private static final String TAG = "PushSettingModel";
    private static final String PREF_NAME = "push_setting_pref_name";

    private static volatile PushSettingModel sInstance;

    /**
     * Double-checked locking on a volatile field, so threads see a fully built instance and at
     * most one is created here.
     */
    public static PushSettingModel getInstance() {
        if (sInstance == null) {
            synchronized (PushSettingModel.class) {
                if (sInstance == null) {
                    sInstance = new PushSettingModel();
                }
            }
        }
        return sInstance;
    }

    /**
     * Public, so other code can create instances besides the shared one from getInstance.
     */
    public PushSettingModel() {
    }

    public BooleanSetting mEnableSendScreenStateEvent = new BooleanSetting("push_setting_enable_send_screen_state_event", false);
    public BooleanSetting mShutPushOnStopService = new BooleanSetting("push_setting_shut_push_onstop_service", false);
    public BooleanSetting mAllowPushJobService = new BooleanSetting("push_setting_allow_job_schedule_alive", false);
    public BooleanSetting mAllowPushDaemonMonitor = new BooleanSetting("push_setting_allow_push_daemon_alive", false);
    public BooleanSetting mAllowOffAlive = new BooleanSetting("push_setting_allow_one_pixel_alive", false);
    public BooleanSetting mAllowStartNotifyService = new BooleanSetting("push_setting_allow_start_notify_service", false);

    /**
     * Starts as true, unlike the other boolean settings here, which start as false.
     */
    public BooleanSetting mAllowInterceptWhenPushDisabled = new BooleanSetting("push_setting_allow_intercept_when_push_disabled", true);

    /**
     * Stored in seconds: 3 hours gives 10800.
     */
    public IntSetting mUpdateSenderIntervalTimeSecond = new IntSetting("push_setting_update_sender_interval", (int) TimeUnit.HOURS.toSeconds(3));
    /**
     * 12 hours gives 43200 seconds.
     */
    public IntSetting mUpdateTokenIntervalTimeSecond = new IntSetting("push_setting_update_token_interval", (int) TimeUnit.HOURS.toSeconds(12));
    public BooleanSetting mEnableFilterMutiPushReach = new BooleanSetting("push_setting_enable_filter_muti_push_reach", false);
    /**
     * A LongSetting, also in seconds: 3 minutes gives 180.
     */
    public LongSetting mMutiPushReachFilterInterval = new LongSetting("push_setting_muti_push_reach_filter_interval", TimeUnit.MINUTES.toSeconds(3));

    public BooleanSetting mEnableNotDisturbUserAtNight = new BooleanSetting("push_setting_enable_not_disturb_user_at_night", false);
    /**
     * Paired with mNotDisturbMaxMorningHourTime below. Their starting values are 24 and 6, and the
     * switch above starts as false.
     */
    public IntSetting mNotDisturbMinNightHourTime = new IntSetting("push_setting_not_disturb_min_night_hour_time", 24);
    public IntSetting mNotDisturbMaxMorningHourTime = new IntSetting("push_setting_not_disturb_max_morning_hour_time", 6);
    public BooleanSetting mEnableClientTimeFix = new BooleanSetting("push_setting_enable_client_time_fix", false);

    @Override
    protected String getPrefName() {
        return PREF_NAME;
    }

    @Override
    protected int getMigrationVersion() {
        return 0;
    }

    @Override
    protected void onMigrate(int lastVersion) {
    }

    /**
     * A null field in the AppSetting leaves the matching stored setting unchanged, so a partial
     * AppSetting updates only the values it carries.
     */
    public void fromAppSetting(final AppSetting setting) {
        try {
            // Every write goes through the single editor handed to the batch, not through a
            // separate write per setting.
            bulk(new Batch() {
                @Override
                public void run(Editor editor) {
                    if (setting.enableSendScreenStateEvent != null) {
                        mEnableSendScreenStateEvent.setValue(setting.enableSendScreenStateEvent, editor);
                    }

                    if (setting.mPushSdkShutPushOnStopService != null) {
                        mShutPushOnStopService.setValue(setting.mPushSdkShutPushOnStopService, editor);
                    }

                    if (setting.mPushSdkAllowPushJobService != null) {
                        mAllowPushJobService.setValue(setting.mPushSdkAllowPushJobService, editor);
                    }

                    if (setting.mPushSdkAllowPushDaemonMonitor != null) {
                        mAllowPushDaemonMonitor.setValue(setting.mPushSdkAllowPushDaemonMonitor, editor);
                    }

                    if (setting.mPushSdkAllowOffAlive != null) {
                        mAllowOffAlive.setValue(setting.mPushSdkAllowOffAlive, editor);
                    }

                    if (setting.mPushSdkAllowStartNotifyService != null) {
                        mAllowStartNotifyService.setValue(setting.mPushSdkAllowStartNotifyService, editor);
                    }

                    // Interval values are stored exactly as received, with no range check, so a 0
                    // is stored as 0.
                    if (setting.mPushSdkUpdateSenderIntervalTimeSecond != null) {
                        mUpdateSenderIntervalTimeSecond.setValue(setting.mPushSdkUpdateSenderIntervalTimeSecond, editor);
                    }

                    if (setting.mPushSdkUpdateTokenIntervalTimeSecond != null) {
                        mUpdateTokenIntervalTimeSecond.setValue(setting.mPushSdkUpdateTokenIntervalTimeSecond, editor);
                    }

                    if (setting.mPushSdkAllowInterceptWhenPushDisabled != null) {
                        mAllowInterceptWhenPushDisabled.setValue(setting.mPushSdkAllowInterceptWhenPushDisabled, editor);
                    }

                    if (setting.mEnableFilterMutiPushReach != null) {
                        mEnableFilterMutiPushReach.setValue(setting.mEnableFilterMutiPushReach, editor);
                    }

                    if (setting.mMutiPushReachFilterInterval != null) {
                        mMutiPushReachFilterInterval.setValue(setting.mMutiPushReachFilterInterval, editor);
                    }

                    if (setting.mEnableNotDisturbUserAtNight != null) {
                        mEnableNotDisturbUserAtNight.setValue(setting.mEnableNotDisturbUserAtNight, editor);
                    }

                    if (setting.mNotDisturbMinNightHourTime != null) {
                        mNotDisturbMinNightHourTime.setValue(setting.mNotDisturbMinNightHourTime, editor);
                    }

                    if (setting.mNotDisturbMaxMorningHourTime != null) {
                        mNotDisturbMaxMorningHourTime.setValue(setting.mNotDisturbMaxMorningHourTime, editor);
                    }

                    if (setting.mEnableClientTimeFix != null) {
                        mEnableClientTimeFix.setValue(setting.mEnableClientTimeFix, editor);
                    }
                }
            });

        } catch (Throwable t) {
            // A null setting throws inside the batch and is reported here, not rethrown.
            ErrorLogger.report(t);
        }
    }
}
