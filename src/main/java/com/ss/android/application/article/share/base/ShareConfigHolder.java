package com.ss.android.application.article.share.base;

import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.core.AppSettings;
import com.ss.android.framework.settings.SettingsModel;

/**
 * The share settings from the server, kept until the next settings arrive. shareSettings,
 * shareConfig and mShareDirectGuide are one stored value under three names.
 */
public class ShareConfigHolder extends SettingsModel {
    private static final ShareConfigHolder INSTANCE = new ShareConfigHolder();

    public final CachedSettingItem<AppSettings.ShareDirectGuide> shareSettings = new CachedSettingItem<>("share_direct_guide",
            new AppSettings.ShareDirectGuide(), new TypeTokenFactory() {
                @Override
                public Object value() {
                    return new TypeToken<AppSettings.ShareDirectGuide>() {
                    };
                }
            });

    public final CachedSettingItem<AppSettings.ShareDirectGuide> shareConfig = shareSettings;

    public final CachedSettingItem<AppSettings.ShareDirectGuide> mShareDirectGuide = shareSettings;

    public static ShareConfigHolder getInstance() {
        return INSTANCE;
    }

    /**
     * A settings answer without "share_direct_guide" keeps the stored guide.
     */
    public void applyConfig(AppSettings settings) {
        if (settings != null && settings.shareDirectGuide != null) {
            shareSettings.setValue(settings.shareDirectGuide);
        }
    }

    @Override
    public String getModelName() {
        return "share_config_holder";
    }
}
