package com.bytedance.i18n.business.framework.state;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.settings.listener.SettingsHolder;

/**
 * The published configuration is the settings the app fetches at start; it is ready once a
 * settings snapshot has arrived.
 */
@ServiceBinding(PublishConfig.class)
public final class SettingsPublishConfig implements PublishConfig {
    @Override
    public boolean isReady() {
        return SettingsHolder.INSTANCE.getSnapshot() != null;
    }
}
