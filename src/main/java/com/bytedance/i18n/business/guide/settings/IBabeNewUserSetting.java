/*
 * Declares a local setting, stored under the babe_new_user key, that records whether the user is a
 * new babe user.
 */
package com.bytedance.i18n.business.guide.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsConfig;

@SettingsConfig(storageKey = "babe_new_user")
public interface IBabeNewUserSetting extends ILocalSettings {
    boolean getIsBabeNewUser();

    void setBabeNewUser(boolean flag);
}
