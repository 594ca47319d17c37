/*
 * Caches cold-start settings in the SharedPreferences file code_start_init_config and serves them
 * through PublishConfig, under which the class is registered. The constructor reads its known keys
 * only when the file holds any entry, and it records the current APK version so the launch can
 * tell whether the version changed. Values move between this object and AppSettingsManager in both
 * directions: syncFromAppConfig pulls them in and persists part of them, and applyToAppConfig
 * pushes the in-memory fields out. Server settings arrive through onSettingsReceived and are
 * written only to preferences, so apart from searchPageUrl they take effect the next time the
 * object is constructed.
 */
package com.ss.android.buzz.init;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.notify.service.PrefsManager;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings;
import com.bytedance.i18n.business.framework.state.FontConfig;
import com.bytedance.i18n.business.framework.state.PublishConfig;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppSettings;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.prefs.SettingsEditor;
import com.ss.android.application.app.core.util.InflaterDefaults;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.framework.settings.SettingsModel;

/**
 * 冷启动初始化配置：缓存于 code_start_init_config，与 AppSettingsManager 同步
 */
@ServiceBinding(value = PublishConfig.class)
public class CodeStartConfig extends SettingsModel implements PublishConfig {
    // 通知开关
    public boolean notifyEnabled = true;
    // 上传 GcmToken 间隔
    public long uploadGcmTokenInterval = 24 * 60 * 60;
    // 是否获取 Firebase 动态链接
    public boolean fetchFirebaseDynamicLink = true;
    // 最后一次的版本号
    public int lastVersionCode = 0;
    /**
     * Stored as System.currentTimeMillis() by markVersionLaunched, and mirrored with
     * AppSettingsManager.registerTime in both sync directions.
     */
    public long appRegisterTime = 0;
    /**
     * Mirrors AppSettingsManager.appActiveCount; syncFromAppConfig is the only method here that
     * stores it.
     */
    public long appActiveCount = 0;
    /**
     * Stored by syncFromAppConfig and reset to 0 in preferences by markVersionLaunched, which
     * leaves this field unchanged in memory.
     */
    public long currentVersionActiveCount = 0;
    // metab 角标更新间隔，默认 1800
    public long updateMetabBadgeInterval = 30 * 60;
    public int initCount = 1;
    // 字体配置
    public FontConfig fontSettings = new FontConfig();
    // 是否开启设备服务
    public boolean openDeviceService = false;
    // 本地是否已有缓存配置
    public boolean hasStoredConfig;
    // 搜索页面路径
    public String searchPageUrl;
    // inflate mode
    public String inflateMode = "default_inflate";
    // enable inflate multi thread
    public int enableInflaterMultiThread = InflaterDefaults.DEFAULT_INFLATER_THREADS;
    // aot 后台运行开关
    public boolean aotRunInBackground = false;
    // 上次启动的 apk 版本号
    public int lastLaunchApkVersion;
    // 是否启用 jigsaw ImageViewHolder
    public boolean enableJigsawImageViewHolder = false;
    // 是否使用 every thing 的 aot profile
    public boolean aotUseEverythingProfile = false;
    //是否将UserContext的任务移动到闲时任务中
    public boolean migrateUserContextToIdleTask = false;
    // ugc发布器卡片开关
    public boolean ugcUploadCardEnable = false;
    // ugc发布器卡片丢弃入口
    public boolean ugcUploadCardDiscardEnable = false;
    // ugc发布器卡片反馈入口
    public boolean ugcUploadCardFeedbackEnable = false;

    /**
     * Must stay equal to the file name that the constructor and every writer in this class open
     * directly, or reads and writes would go to different files.
     */
    @Override
    public String getPrefsName() {
        return "code_start_init_config";
    }

    @Override
    public int getSettingsVersion() {
        return 0;
    }

    /**
     * The target is cast to AppSettingsManager, so any other type throws ClassCastException before
     * anything is applied.
     */
    @Override
    public void applyToTarget(Object target) {
        applyToAppConfig((AppSettingsManager) target);
    }

    /**
     * Expects an AppSettings instance; the cast throws ClassCastException for any other type.
     */
    @Override
    public void onSettingsReceived(Object settings) {
        saveSettings((AppSettings) settings);
    }

    /**
     * A missing initActionSettings block counts as false, which is the same value passed as the
     * default when saving.
     */
    private boolean hasAotRunInBackground(AppSettings settings) {
        return null != settings.initActionSettings && settings.initActionSettings.aotEnableRunInBackground;
    }

    private boolean hasAotUseEverythingProfile(AppSettings settings) {
        return null != settings.initActionSettings && settings.initActionSettings.aotUseEverythingProfile;
    }

    private boolean hasMigrateUserContext(AppSettings settings) {
        return null != settings.initActionSettings && settings.initActionSettings.migrateUserContextToIdleTask;
    }

    /**
     * Requires ArticleApplication.getInstance() to be usable, because the preferences file is
     * opened during construction.
     */
    public CodeStartConfig() {
        SharedPreferences sp = ArticleApplication.getInstance().getSharedPreferences("code_start_init_config", Context.MODE_PRIVATE);
        // Checked before restoreLastLaunchVersion may write its version key. Once that key exists
        // the file is non-empty, so a later construction reports stored config even when no
        // settings key has been saved.
        hasStoredConfig = sp.getAll().size() > 0;
        restoreLastLaunchVersion(sp);
        // Without stored entries every field keeps its initializer, and AppInitTask then loads
        // AppSettingsManager settings itself because isStoredConfig returns false.
        if (hasStoredConfig) {
            // Defaults to true, matching the field initializer, so a stored file without this
            // key keeps notifications on.
            notifyEnabled = sp.getBoolean("notify_enabled", true);
            // The default 24 * 60 * 60 = 86400 matches the field initializer and the default
            // passed when syncFromAppConfig stores this key.
            uploadGcmTokenInterval = sp.getLong("upload_gcm_token_interval", 24 * 60 * 60);
            fetchFirebaseDynamicLink = sp.getBoolean("fetch_firebase_dynamic_link", true);
            lastVersionCode = sp.getInt("last_version_code", 0);
            appRegisterTime = sp.getLong("app_register_time", 0);
            appActiveCount = sp.getLong("app_active_count", 0);
            currentVersionActiveCount = sp.getLong("current_version_active_count", 0);
            // The key carries the _forsp suffix, and syncFromAppConfig writes the same name; the
            // default 30 * 60 = 1800 matches the field initializer.
            updateMetabBadgeInterval = sp.getLong("update_metab_badge_interval_forsp", 30 * 60);
            // 读取字体配置
            fontSettings.applyFont(sp.getInt("font_size", 16), sp.getString("font_style", "medium"));
            // 搜索页地址
            searchPageUrl = sp.getString("search_page_url", "/search");
            // Written only by saveSettings from AppSettings.enableDeviceService; AppInitTask reads
            // it through isOpenDeviceService to decide whether to register the device.
            openDeviceService = sp.getBoolean("open_device_service", false);
            // 读取 inflate 配置
            inflateMode = sp.getString("inflate_mode", "default_inflate");
            // This thread setting is compared by isInflaterMultiThread against the boxed default,
            // and it falls back to InflaterDefaults.DEFAULT_INFLATER_THREADS.
            enableInflaterMultiThread = sp.getInt("enable_inflater_multi_thread", InflaterDefaults.DEFAULT_INFLATER_THREADS);
            // Stored by saveSettings from initActionSettings.aotEnableRunInBackground, or as false
            // when initActionSettings is null.
            aotRunInBackground = sp.getBoolean("aot_run_in_background", false);
            enableJigsawImageViewHolder = sp.getBoolean("enable_jigsaw_imageviewholder", false);
            aotUseEverythingProfile = sp.getBoolean("aot_use_every_thing_profile", false);
            migrateUserContextToIdleTask = sp.getBoolean("migrate_user_context_to_idletask", false);
            // ugc发布器支持
            ugcUploadCardEnable = sp.getBoolean("ugc_new_upload_card_enable", false);
            // The discard and feedback flags are rewritten only when AppSettings carries a UGC
            // config, so an absent config keeps the previously stored values.
            ugcUploadCardDiscardEnable = sp.getBoolean("ugc_new_upload_card_discard_enable", false);
            ugcUploadCardFeedbackEnable = sp.getBoolean("ugc_new_upload_card_feedback_enable", false);
        }
    }

    /**
     * Keeps the previously recorded version in the field while storing the current one. As a
     * result, isLaunchApkVersionChanged stays true for this whole process and turns false on the
     * next launch of the same APK. Example: stored 100 and current 101 give field 100, changed
     * true and stored 101; the next launch reads 101 and reports no change.
     */
    private void restoreLastLaunchVersion(SharedPreferences preferences) {
        // 无记录时为 -1
        lastLaunchApkVersion = preferences.getInt("init_sp_model_last_launch_apk_version", -1);
        if (isLaunchApkVersionChanged()) {
            preferences.edit().putInt("init_sp_model_last_launch_apk_version", GlobalState.currentApkVersion).apply();
        }
    }

    @Override
    public boolean isLaunchApkVersionChanged() {
        return (lastLaunchApkVersion != GlobalState.currentApkVersion);
    }

    /**
     * Copies seven values from AppSettingsManager and the notify flag from PrefsManager into the
     * fields. It then persists the notify flag, token interval, Firebase flag, both active counts
     * and the badge interval; lastVersionCode and appRegisterTime are refreshed in memory only.
     */
    @Override
    public void syncFromAppConfig() {
        AppSettingsManager appConfig = AppSettingsManager.getInstance();
        notifyEnabled = ServiceFactory.getServiceOrNull(PrefsManager.class).isNotifyEnabled();
        uploadGcmTokenInterval = appConfig.uploadGcmTokenInterval;
        fetchFirebaseDynamicLink = appConfig.isFetchFirebaseDynamicLink();
        lastVersionCode = appConfig.getLastVersionCode();
        appRegisterTime = appConfig.registerTime;
        appActiveCount = appConfig.appActiveCount;
        currentVersionActiveCount = appConfig.currentVersionActiveCount;
        updateMetabBadgeInterval = appConfig.updateMetabBadgeInterval;

        SharedPreferences.Editor editor = ArticleApplication.getInstance().getSharedPreferences("code_start_init_config", Context.MODE_PRIVATE).edit();
        SettingsEditor.putValue(editor, "fetch_firebase_dynamic_link", fetchFirebaseDynamicLink, true);
        editor.putBoolean("notify_enabled", notifyEnabled);
        SettingsEditor.putValue(editor, "upload_gcm_token_interval", uploadGcmTokenInterval, 24 * 60 * 60);
        editor.putLong("app_active_count", appActiveCount);
        editor.putLong("current_version_active_count", currentVersionActiveCount);
        // Deletes keys that nothing in this class reads.
        editor.remove("image_loader_type");
        editor.remove("splash_ad_time_gap");
        editor.remove("initscheduler_enable");
        SettingsEditor.putValue(editor, "update_metab_badge_interval_forsp", updateMetabBadgeInterval, 30 * 60);
        editor.apply();
    }

    /**
     * The inverse of syncFromAppConfig: pushes the in-memory values to AppSettingsManager and the
     * notify flag to PrefsManager without touching preferences. After markVersionLaunched has run,
     * this pushes a lastVersionCode of -1.
     */
    public void applyToAppConfig(AppSettingsManager appConfig) {
        ServiceFactory.getServiceOrNull(PrefsManager.class).setNotifyEnabled(notifyEnabled);
        appConfig.uploadGcmTokenInterval = uploadGcmTokenInterval;
        appConfig.fetchFirebaseDynamicLink = fetchFirebaseDynamicLink;
        appConfig.lastVersionCode = lastVersionCode;
        appConfig.registerTime = appRegisterTime;
        appConfig.appActiveCount = appActiveCount;
        appConfig.currentVersionActiveCount = currentVersionActiveCount;
        appConfig.updateMetabBadgeInterval = updateMetabBadgeInterval;
    }

    @Override
    public boolean isStoredConfig() {
        return hasStoredConfig;
    }

    /**
     * Persists the value immediately so the next construction reads it back; PrefsManager is not
     * updated here, only by applyToAppConfig.
     */
    @Override
    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
        SharedPreferences.Editor editor = ArticleApplication.getInstance().getSharedPreferences("code_start_init_config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("notify_enabled", notifyEnabled);
        editor.apply();
    }

    /**
     * Uses -1 in lastVersionCode as an in-memory marker that the work already ran, so repeated
     * calls in one process store only once. It stores GlobalState.versionCode, the current time as
     * the register time and a zero per-version active count, while the matching fields stay as
     * they were. getLastVersionCode returns -1 until the next construction reads the stored code.
     */
    @Override
    public void markVersionLaunched() {
        if (lastVersionCode == -1) {
            return;
        }
        lastVersionCode = -1;
        SharedPreferences.Editor editor = ArticleApplication.getInstance().getSharedPreferences("code_start_init_config", Context.MODE_PRIVATE).edit();
        editor.putInt("last_version_code", GlobalState.versionCode);
        editor.putLong("app_register_time", System.currentTimeMillis());
        // 重置当前版本激活次数
        editor.putLong("current_version_active_count", 0);
        editor.apply();
    }

    @Override
    public FontConfig getFontConfig() {
        return fontSettings;
    }

    @Override
    public int getLastVersionCode() {
        return lastVersionCode;
    }

    @Override
    public void onSettingsChanged(int patch) {
    }

    /**
     * Writes server values to preferences through SettingsEditor, but only searchPageUrl is
     * updated in memory. The font, inflate, AOT and other getters keep returning the values read
     * at construction until the object is built again.
     */
    public void saveSettings(AppSettings appSettings) {
        searchPageUrl = appSettings.searchPageUrl;
        SharedPreferences.Editor editor = ArticleApplication.getInstance().getSharedPreferences("code_start_init_config", Context.MODE_PRIVATE).edit();
        SettingsEditor.putValue(editor, "font_style", appSettings.fontSetting.fontStyle, "medium");
        SettingsEditor.putValue(editor, "font_size", appSettings.fontSetting.fontSize, 16);
        SettingsEditor.putValue(editor, "search_page_url", appSettings.searchPageUrl, "/search");
        SettingsEditor.putValue(editor, "open_device_service", appSettings.enableDeviceService, false);
        SettingsEditor.putValue(editor, "inflate_mode", appSettings.inflateMode, "default_inflate");
        SettingsEditor.putValue(editor, "enable_inflater_multi_thread", appSettings.enableInflaterMultiThread, InflaterDefaults.DEFAULT_INFLATER_THREADS);
        SettingsEditor.putValue(editor, "aot_run_in_background", hasAotRunInBackground(appSettings), false);
        SettingsEditor.putValue(editor, "enable_jigsaw_imageviewholder", appSettings.enableJigsawImageViewHolder, false);
        SettingsEditor.putValue(editor, "aot_use_every_thing_profile", hasAotUseEverythingProfile(appSettings), false);
        SettingsEditor.putValue(editor, "migrate_user_context_to_idletask", hasMigrateUserContext(appSettings), false);
        // ugc 发布器支持
        if (null != appSettings.mUgcSettingsConfig) {
            SettingsEditor.putValue(editor, "ugc_new_upload_card_feedback_enable", appSettings.mUgcSettingsConfig.isNewUploadCardFeedbackEnabled(), false);
            SettingsEditor.putValue(editor, "ugc_new_upload_card_discard_enable", appSettings.mUgcSettingsConfig.isNewUploadCardDiscardEnabled(), false);
        }
        // 移除不再使用的 key
        editor.remove("initscheduler_inittask_enable");
        editor.apply();
    }

    @Override
    public boolean isOpenDeviceService() {
        return openDeviceService;
    }

    @Override
    public String getInflateMode() {
        return inflateMode;
    }

    /**
     * True only when the stored thread setting equals
     * InflaterDefaults.DEFAULT_INFLATER_THREADS_BOXED; any other value reads as false.
     */
    @Override
    public boolean isInflaterMultiThread() {
        return enableInflaterMultiThread == InflaterDefaults.DEFAULT_INFLATER_THREADS_BOXED;
    }

    @Override
    public boolean isAotRunInBackground() {
        return aotRunInBackground;
    }

    @Override
    public boolean isAotUseEverythingProfile() {
        return aotUseEverythingProfile;
    }

    @Override
    public boolean isMigrateUserContextToIdleTask() {
        return migrateUserContextToIdleTask;
    }

    /**
     * The stored server flag wins. Otherwise, debug or beta builds fall back to
     * LegacyTopicSettings, which short-circuit evaluation looks up only when the stored flag is
     * false and a build flag is set.
     */
    @Override
    public boolean isUgcUploadCardDiscardEnable() {
        return ugcUploadCardDiscardEnable || ((GlobalState.isDebugBuild || GlobalState.isBetaBuild) && ServiceFactory.getService(LegacyTopicSettings.class).isUgcDiscardEnabled());
    }

    /**
     * Same rule as the discard flag, using the stored and debug feedback switches.
     */
    @Override
    public boolean isUgcUploadCardFeedbackEnable() {
        return ugcUploadCardFeedbackEnable || ((GlobalState.isDebugBuild || GlobalState.isBetaBuild) && ServiceFactory.getService(LegacyTopicSettings.class).isUgcFeedbackEnabled());
    }
}
