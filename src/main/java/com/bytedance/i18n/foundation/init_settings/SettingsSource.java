package com.bytedance.i18n.foundation.init_settings;

import com.bytedance.i18n.foundation.init_lynx.api.LynxSettingSource;

/**
 * A Lynx setting source that also tells when its value was last updated and when it expires
 * (-1 where unknown).
 */
public interface SettingsSource extends LynxSettingSource {
    long getLastUpdateTime();

    long getExpireTime();
}
