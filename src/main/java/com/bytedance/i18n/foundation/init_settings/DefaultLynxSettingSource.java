/*
 * SettingsSource with fixed values: an empty setting string, and -1 for both the last update time
 * and the expire time.
 */
package com.bytedance.i18n.foundation.init_settings;

public final class DefaultLynxSettingSource implements SettingsSource {

    @Override
    public String getSettingValue() {
        return "";
    }

    @Override
    public long getLastUpdateTime() {
        return -1L;
    }

    @Override
    public long getExpireTime() {
        return -1L;
    }
}
