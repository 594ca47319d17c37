/*
 * Holds device-local flags and values kept in "app_local_setting_model": push-token and
 * deferred-link reporting flags, a database shrink timestamp, per-kind notification display
 * switches (all on by default), the user's gender id and a location consent flag. One eagerly
 * built shared instance is reached through getInstance.
 */
package com.ss.android.application.app.settings;

import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.framework.settings.SettingsModel;

public class AppLocalSettings extends SettingsModel {
    /**
     * Created when the class loads, so the first-run defaults below are read at that moment; the
     * field is not final, and getInstance returns whatever it currently holds.
     */
    public static AppLocalSettings INSTANCE = new AppLocalSettings();

    public static AppLocalSettings getInstance() {
        return INSTANCE;
    }

    /**
     * The default is the first-run flag at construction time, so on a first run this reads true
     * until a value is stored.
     */
    public SettingsModel.BooleanPreference firstGcmTokenSent = new BooleanPreference("is_first_gcm_token_send",
            AppSettingsManager.getInstance().isFirstRun(), true);

    /**
     * Its default is the inverse of the first-run flag: false on a first run, true otherwise.
     */
    public SettingsModel.BooleanPreference didReportDeferredAppLink = new BooleanPreference("did_report_deferred_app_link",
            !AppSettingsManager.getInstance().isFirstRun(), true);

    /**
     * Zero means no shrink time has been recorded yet.
     */
    public SettingsModel.LongPreference lastShrinkDbTime = new LongPreference("last_shrink_db_time", 0L);

    public SettingsModel.BooleanPreference showSettingsNotificationLike = new BooleanPreference("show_settings_notification_like", Boolean.TRUE);

    public SettingsModel.BooleanPreference showSettingsNotificationComment = new BooleanPreference("show_settings_notification_comment", Boolean.TRUE);

    public SettingsModel.BooleanPreference showSettingsNotificationViewCount = new BooleanPreference("show_settings_notification_view_count", Boolean.TRUE);

    public SettingsModel.BooleanPreference showSettingsNotificationIncome = new BooleanPreference("show_settings_notification_income", Boolean.TRUE);

    public SettingsModel.BooleanPreference showSettingsNotificationInviteIncome = new BooleanPreference("show_settings_notification_invite_income", Boolean.TRUE);

    /**
     * Zero is the value used before any gender id is stored.
     */
    public SettingsModel.IntPreference userGenderId = new IntPreference("user_gender_id", 0);

    public SettingsModel.BooleanPreference gdprLocationAllowed = new BooleanPreference("gdpr_location_allowed", true);

    @Override
    public String getPreferenceName() {
        return "app_local_setting_model";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void onVersionChanged(int oldVersion) {

    }
}
