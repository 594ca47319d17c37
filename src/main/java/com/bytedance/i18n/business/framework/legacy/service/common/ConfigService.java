package com.bytedance.i18n.business.framework.legacy.service.common;

import com.bytedance.i18n.business.framework.legacy.service.applog.ConfigBundle;

/**
 * Takes the app-log part of the server settings.
 */
public interface ConfigService {
    void applyConfig(ConfigBundle configBundle);
}
