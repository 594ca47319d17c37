package com.bytedance.i18n.business.framework.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.ss.android.application.app.core.AppSettings;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.ugc.UgcSettings2;
import com.ss.android.buzz.feed.FeedPreferenceStore;
import com.ss.android.framework.setting.LocalSettingManager;
import com.ss.android.utils.GsonProvider;

/**
 * The published configuration is the settings the app fetches at start; it is ready once a
 * settings snapshot has arrived. The configuration taken from them is written, as JSON, to the
 * publish_config preferences when the attached owner saves its settings.
 */
@ServiceBinding(PublishConfig.class)
public final class SettingsPublishConfig implements PublishConfig {
    static final String PREFS_NAME = "publish_config";
    static final String KEY_SETTINGS = "app_settings";

    private volatile AppSettings pending;
    private volatile boolean attached;

    @Override
    public boolean isReady() {
        return SettingsHolder.INSTANCE.getSnapshot() != null;
    }

    @Override
    public boolean shouldSkipInstallReferrer() {
        return !AppSettingsManager.getInstance().isFirstRun();
    }

    @Override
    public boolean isStoredConfig() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.contains(KEY_SETTINGS);
    }

    /**
     * Read from the stored configuration; false when none is stored or it does not parse.
     */
    @Override
    public boolean isOpenDeviceService() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY_SETTINGS, null);
        if (json == null) {
            return false;
        }
        try {
            AppSettings stored = GsonProvider.getGson().fromJson(json, AppSettings.class);
            return stored != null && Boolean.TRUE.equals(stored.enableDeviceService);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The stored configuration's inflate mode; the default one until a configuration is stored.
     */
    @Override
    public String getInflateType() {
        AppSettings stored = storedSettings();
        return stored != null && stored.inflateMode != null ? stored.inflateMode : new AppSettings().inflateMode;
    }

    /**
     * The stored configuration's multi-thread switch (on when above 0); the default until one is
     * stored.
     */
    @Override
    public boolean getInflateMode() {
        AppSettings stored = storedSettings();
        return (stored != null ? stored.enableInflaterMultiThread : new AppSettings().enableInflaterMultiThread) > 0;
    }

    /**
     * The stored configuration's init action setting; off until a configuration is stored.
     */
    @Override
    public boolean useEverythingProfile() {
        AppSettings stored = storedSettings();
        return stored != null && stored.initActionSettings != null && stored.initActionSettings.aotUseEverythingProfile;
    }

    @Override
    public boolean isLocalCacheEnabled() {
        // The server's feed cache setting, as the feed stored it.
        Object settings = FeedPreferenceStore.INSTANCE.getFeedCacheSettings().getValue();
        return settings instanceof FeedPreferenceStore.Settings && ((FeedPreferenceStore.Settings) settings).getEnabled();
    }

    @Override
    public boolean isFlagSet() {
        Context context = GlobalState.application;
        return context != null && LocalSettingManager.getInstance().isFlagSet(context);
    }

    @Override
    public synchronized void applyConfig(AppSettings settings) {
        this.pending = settings;
    }

    @Override
    public void onAttachTarget(Object target) {
        this.attached = target != null;
    }

    /**
     * Nothing is written before an owner is attached, or without an application context; the
     * configuration then stays pending.
     */
    @Override
    public void flush() {
        AppSettings settings = this.pending;
        SharedPreferences prefs = prefs();
        if (settings == null || !this.attached || prefs == null) {
            return;
        }
        prefs.edit().putString(KEY_SETTINGS, GsonProvider.getGson().toJson(settings)).apply();
        synchronized (this) {
            if (this.pending == settings) {
                this.pending = null;
            }
        }
    }

    @Override
    public void reset() {
        this.pending = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_SETTINGS).apply();
        }
    }

    @Override
    public boolean isUploadCardMoreEnabled() {
        return isFeedbackEnabled() || isUploadCardActionsEnabled();
    }

    @Override
    public boolean isUploadCardActionsEnabled() {
        UgcSettings2 ugc = storedUgcSettings();
        return ugc != null && ugc.getEnableNewUploadCardDiscard();
    }

    @Override
    public boolean isFeedbackEnabled() {
        UgcSettings2 ugc = storedUgcSettings();
        return ugc != null && ugc.getEnableNewUploadCardFeedBack();
    }

    @Override
    public boolean isAdmin() {
        UgcSettings2 ugc = storedUgcSettings();
        return ugc != null && ugc.isUploadCardAdmin();
    }

    private static UgcSettings2 storedUgcSettings() {
        AppSettings stored = storedSettings();
        return stored == null ? null : stored.mUgcSettingsConfig;
    }

    private static AppSettings storedSettings() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY_SETTINGS, null);
        if (json == null) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(json, AppSettings.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        Context context = GlobalState.application;
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
