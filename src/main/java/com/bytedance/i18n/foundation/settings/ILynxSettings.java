/*
 * Settings interface stored under the key lynx_local_model; its single getter is implemented by
 * ILynxSettings$$Impl.
 */
package com.bytedance.i18n.foundation.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "lynx_local_model")
public interface ILynxSettings extends ISettings {
    LynxConfig getLynxConfig();
}
