package com.bytedance.i18n.storagewrapper.lib.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.a_2;

/**
 * Settings group "media_app_settings", holding whether the new media API is used.
 */
@a_2(a = "media_app_settings")
public interface IMediaAppSettings extends ISettings {
    boolean useNewMediaApi();
}
