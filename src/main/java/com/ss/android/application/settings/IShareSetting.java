/*
 * Declares two settings read under the storage key share_app_setting_v2: a boolean flag and a map
 * from string keys to string lists.
 */
package com.ss.android.application.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import java.util.HashMap;
import java.util.List;

@Settings(storageKey = "share_app_setting_v2")
public interface IShareSetting extends ISettings {
    boolean getEnableSnapchatShare();
    HashMap<String, List<String>> getShareActionListForRegion();
}
