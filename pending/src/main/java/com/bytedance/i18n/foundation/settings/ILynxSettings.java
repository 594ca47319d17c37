package com.bytedance.i18n.foundation.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;

/**
 * Registered under "lynx_local_model", which also prefixes the version key used in the Impl.
 */
@com.bytedance.news.common.settings.api.annotation.a_2(a = "lynx_local_model")
public interface ILynxSettings extends ISettings {
    LynxConfig getLynxConfig();
}
