/*
 * Builds the default WebPreloadConfig used when no cached, stored or parseable config exists; each
 * call returns a new instance.
 */
package com.bytedance.i18n.business.requestpreloader.setting;

import com.bytedance.i18n.business.requestpreloader.web.model.WebPreloadConfig;

public final class PreloadConfigFactory {
    public WebPreloadConfig createWebPreloadConfig() {
        return new WebPreloadConfig();
    }
}
