/*
 * Gson-mapped config with one flag read from JSON field lynx_sdk_enable; it stays false when that
 * field is absent.
 */
package com.bytedance.i18n.foundation.settings;

import com.google.gson.annotations.SerializedName;

public final class LynxConfig {
    @SerializedName("lynx_sdk_enable")
    public Boolean lynxSdkEnable = false;
    public final Boolean getLynxSdkEnable() {
        return this.lynxSdkEnable;
    }
}
