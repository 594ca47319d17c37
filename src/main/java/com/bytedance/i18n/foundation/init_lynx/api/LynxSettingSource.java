/*
 * Source of a single string setting, read through getSettingValue.
 */
package com.bytedance.i18n.foundation.init_lynx.api;

public interface LynxSettingSource {

    String getSettingValue();
}
