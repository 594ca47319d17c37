/*
 * Persists home-screen guide and video-autoplay settings in home_show_init_config and is
 * registered as TargetLifecycle. onAttachTarget pushes the three in-memory values into
 * AppSettingsManager. onDetachTarget pulls them back from AppSettingsManager, stores them with
 * defaults matching the field initializers, and bumps the introduction count once per instance.
 * onRemoveTarget registers a settings callback with the SettingsModel base.
 */
package com.ss.android.buzz.init;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.state.TargetLifecycle;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.ss.android.application.app.core.AppSettings;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.prefs.SettingsEditor;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.framework.settings.SettingsModel;

/**
 * 首页展示相关配置：缓存于 home_show_init_config，与 AppSettingsManager 同步
 */
@ServiceBinding(value = TargetLifecycle.class)
public class HomeInitConfig extends SettingsModel implements TargetLifecycle {

    // 最大引导次数
    public int maxGuideCount = 1;
    public boolean introductionShown;
    /**
     * Nothing here assigns this beyond its initializer, so onDetachTarget stores introCount + 1 =
     * 1 while it stays 0.
     */
    public int introCount = 0;

    // 视频自动播放默认配置
    public int autoplayDefault = 2;
    // 视频自动播放用户配置
    public int autoplayUser = -1;

    @Override
    public String getPrefsName() {
        return "home_show_init_config";
    }

    /**
     * The target must be an AppSettingsManager; any other type throws ClassCastException.
     */
    @Override
    public void onAttachTarget(Object target) {
        applyToAppConfig((AppSettingsManager) target);
    }

    @Override
    public void onRemoveTarget(Object settings) {
        bindSettingsCallback((AppSettings) settings);
    }

    public void applyToAppConfig(AppSettingsManager appConfig) {
        appConfig.maxGuideCount = maxGuideCount;
        appConfig.videoAutoplayDefault = autoplayDefault;
        appConfig.videoAutoplayUser = autoplayUser;
    }

    @Override
    public int getSettingsVersion() {
        return 0;
    }

    @Override
    public void onSettingsChanged(int patch) {
    }

    public void bindSettingsCallback(AppSettings appSettings) {
        registerCallback(new SettingsCallback() {
            @Override
            public void run(SettingsSnapshot settings) {
            }
        });
    }

    @Override
    public void onDetachTarget() {
        AppSettingsManager appConfig = AppSettingsManager.getInstance();
        maxGuideCount = appConfig.getMaxGuideCount();
        autoplayDefault = appConfig.videoAutoplayDefault;
        autoplayUser = appConfig.videoAutoplayUser;

        // 存储偏好配置
        SharedPreferences.Editor editor =
                ArticleApplication.getInstance().getSharedPreferences("home_show_init_config",
                        Context.MODE_PRIVATE).edit();
        // The defaults 1, 2 and -1 equal the field initializers.
        SettingsEditor.putValue(editor, "max_guide_count", maxGuideCount, 1);
        SettingsEditor.putValue(editor, "video_autoplay_default_pref", autoplayDefault, 2);
        SettingsEditor.putValue(editor, "video_autoplay_user_pref", autoplayUser, -1);
        // introductionShown limits this write to once per instance, and the bound keeps introCount
        // + 1 below Integer.MAX_VALUE; for example, 2147483645 stores 2147483646.
        if (!introductionShown && introCount < 2147483646) {
            introductionShown = true;
            editor.putInt("show_introduction_count", introCount + 1);
        }
        editor.apply();
    }
}
