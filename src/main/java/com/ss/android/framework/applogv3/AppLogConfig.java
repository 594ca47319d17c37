/*
 * Persists app-log settings as named preferences and exposes them through the AppLogSettings
 * service. Remote configuration arrives as a snapshot, a batch config or a bundle, and each apply
 * method writes its fields inside one edit call so they are saved together. A persisted counter
 * tracks cached events, and its reads and writes hold the instance monitor so increments are not
 * lost. Three defence flags gate sending, config requests and launch sends; the two integer flags
 * count as disabled only when they hold exactly 1.
 */
package com.ss.android.framework.applogv3;

import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogSettings;
import com.bytedance.i18n.business.framework.legacy.service.applog.BatchConfig;
import com.bytedance.i18n.business.framework.legacy.service.applog.ConfigBundle;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.google.gson.reflect.TypeToken;
import com.ss.android.framework.settings.SettingsModel;

import java.util.ArrayList;
import java.util.List;

@ServiceBinding(AppLogSettings.class)
public class AppLogConfig extends SettingsModel implements AppLogSettings {

    /**
     * The anonymous TypeToken keeps the List<String> element type at runtime so the stored JSON
     * can be read back as a string list; an empty list is the default.
     */
    public CachedSettingItem<List<String>> fbReadPermissions = new CachedSettingItem<>("fb_read_permissions",
            new ArrayList<>(), new TypeTokenFactory() {
                public TypeToken<List<String>> createTypeToken() {
                    return new TypeToken<List<String>>() {
                    };
                }

                @Override
                public Object getTypeToken() {
                    return createTypeToken();
                }
            });

    public StringPreference serverUserId = new StringPreference("server_user_id", null);

    /**
     * Defaults to 60 until a batch config overwrites it.
     */
    public LongPreference batchEventInterval = new LongPreference("batch_event_interval", 60L);

    public IntPreference sendLaunchTimely = new IntPreference("send_launch_timely", 0);

    /**
     * Backing store for the event counter; reads and writes from this class go through the
     * synchronized getEventCount and setEventCount.
     */
    public LongPreference eventV1CacheCount = new LongPreference("event_v1_cache_count", 0L);

    public StringPreference appLogSettingAbVersion = new StringPreference("app_log_setting_ab_version", null);

    public AppLogConfig() {

    }

    @Override
    public LongPreference getBatchEventInterval() {
        return batchEventInterval;
    }

    @Override
    public BooleanPreference getDisableBuzzApplogV1Send() {
        return disableBuzzApplogV1Send;
    }

    @Override
    public StringPreference getAppLogSettingAbVersion() {
        return appLogSettingAbVersion;
    }

    @Override
    public CachedSettingItem<List<String>> getFbReadPermissions() {
        return fbReadPermissions;
    }

    @Override
    public StringPreference getServerUserId() {
        return serverUserId;
    }

    @Override
    public void resetEventCount() {
        setEventCount(0L);
    }

    @Override
    public synchronized void incrementEventCount() {
        // Reads and then writes while holding this instance's monitor across the whole increment.
        setEventCount(getEventCount() + 1);
    }

    @Override
    public boolean isEventCountAtLeast(int reportBatchSize) {
        return getEventCount() >= reportBatchSize;
    }

    /**
     * The default -1, and any value other than 1, keeps config requests enabled.
     */
    @Override
    public boolean isConfigRequestDisabled() {
        return 1 == disableBuzzApplogV1ConfigRequest.getValue();
    }

    @Override
    public boolean isAppLaunchSendDisabled() {
        return 1 == disableBuzzApplogV1AppLaunchSend.getValue();
    }

    /**
     * Shares the monitor with incrementEventCount, so a read waits while an increment is in
     * progress.
     */
    public synchronized long getEventCount() {
        return eventV1CacheCount.getValue();
    }

    private synchronized void setEventCount(long value) {
        eventV1CacheCount.setValue(value);
    }

    /**
     * Static accessors used by applyUserSettings to reach the three defence flags of the given
     * model.
     */
    public static BooleanPreference getSendFlagOf(AppLogConfig model) {
        return model.disableBuzzApplogV1Send;
    }

    public static IntPreference getConfigRequestFlagOf(AppLogConfig model) {
        return model.disableBuzzApplogV1ConfigRequest;
    }

    public static IntPreference getAppLaunchFlagOf(AppLogConfig model) {
        return model.disableBuzzApplogV1AppLaunchSend;
    }

    @Override
    public void applyServerUserId(final SettingsSnapshot snapshot) {
        // Writes the snapshot name through the editor handed to the edit action, so the change is
        // stored as part of that edit.
        edit(new EditAction() {
            @Override
            public void run(Editor context) {
                serverUserId.setValue(snapshot.getName(), context);
            }

        });
    }

    @Override
    public void applyBatchSettings(final BatchConfig batch) {
        // Both batch values are written in the same edit so they are stored together.
        edit(new EditAction() {
            @Override
            public void run(Editor context) {
                batchEventInterval.setValue(batch.batchEventInterval, context);
                sendLaunchTimely.setValue(batch.sendLaunchTimely, context);
            }
        });
    }

    @Override
    public void applyUserSettings(final ConfigBundle bundle) {

        // Maps bundle fields onto settings: tags to read permissions, name to the AB version,
        // enabled to the send flag, interval seconds to the config-request flag and retry count to
        // the launch-send flag.
        edit(new EditAction() {
            @Override
            public void run(Editor context) {
                fbReadPermissions.setValue(bundle.getTags(), context);
                appLogSettingAbVersion.setValue(bundle.getName(), context);
                getSendFlagOf(AppLogConfig.this).setValue(bundle.getEnabled(), context);
                getConfigRequestFlagOf(AppLogConfig.this).setValue(bundle.getIntervalSeconds(), context);
                getAppLaunchFlagOf(AppLogConfig.this).setValue(bundle.getRetryCount(), context);
            }
        });
    }

    /**
     * ApplogV1 defence for buzz(I18N A)
     */

    public BooleanPreference disableBuzzApplogV1Send = new BooleanPreference("disable_buzz_applog_v1_send", false);

    /**
     * Integer flags read by isConfigRequestDisabled and isAppLaunchSendDisabled; the -1 default
     * leaves both actions enabled.
     */
    public IntPreference disableBuzzApplogV1ConfigRequest = new IntPreference("disable_buzz_applog_v1_config_request", -1);

    public IntPreference disableBuzzApplogV1AppLaunchSend = new IntPreference("disable_buzz_applog_v1_app_launch_send", -1);

    /**
     * The name identifies this model's stored settings, and the version stays at 0 because
     * setModelVersion ignores its input.
     */
    @Override
    public String getModelName() {
        return "app_log_v3_model";
    }

    @Override
    public int getModelVersion() {
        return 0;
    }

    @Override
    public void setModelVersion(int version) {
        // do nothing
    }
}
