/*
 * Settings contract stored under feed_app_settings, exposing one string: the feed action bar
 * style.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "feed_app_settings")
public interface IFeedSettings extends ISettings {
    String feedNewActionBarStyle();
}
