/*
 * Settings contract stored under the request_preloader_config key; its implementation resolves
 * getWebPreloadConfig from cached, stored or default values and takes updates through ISettings.
 */
package com.bytedance.i18n.business.requestpreloader.setting;

import com.bytedance.i18n.business.requestpreloader.web.model.WebPreloadConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "request_preloader_config")
public interface IRequestPreloaderSetting extends ISettings {
    WebPreloadConfig getWebPreloadConfig();
}
