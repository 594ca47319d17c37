/*
 * Declares the push settings group stored under "push_app_settings_v2", with one boolean flag.
 */
package com.ss.android.application.app.settings2;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "push_app_settings_v2")
public interface IPushSettings extends ISettings {
    boolean showPushTitleWhenFold();
}
