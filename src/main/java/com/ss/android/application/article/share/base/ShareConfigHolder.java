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

    /**
     * What the stored guide says of the share panel.
     */
    public final PanelSettings settings = new PanelSettings();

    public class PanelSettings {
        /**
         * Whether the share panel comes from the bound ShareActionSource (with the server's banner).
         */
        public boolean isSharePanelEnabled() {
            return Boolean.TRUE.equals(shareSettings.getValue().share_panel_enable);
        }
    }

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
