/*
 * Contract for obtaining a WebPreloadConfig from some source.
 */
package com.bytedance.i18n.business.requestpreloader.web.provider;

import com.bytedance.i18n.business.requestpreloader.web.model.WebPreloadConfig;

public interface PreloadConfigProvider {
    WebPreloadConfig provideConfig();
}
