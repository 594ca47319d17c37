/*
 * Answers every settings request with a new default SettingsResponse and makes no network call.
 */
package com.bytedance.i18n.platform.settings;

import com.bytedance.news.common.settings.api.SettingsRequestService;
import com.bytedance.news.common.settings.api.SettingsResponse;

public final class EmptySettingsProvider implements SettingsRequestService {
    @Override
    public SettingsResponse request() {
        return new SettingsResponse();
    }
}
