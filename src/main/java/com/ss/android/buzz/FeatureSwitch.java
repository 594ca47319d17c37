/*
 * Gson-bound switch holding one flag read from the "enable" key; the flag is false when the key is
 * absent.
 */
package com.ss.android.buzz;

import com.google.gson.annotations.SerializedName;

public final class FeatureSwitch {
    public FeatureSwitch() {
        super();
    }

    public final boolean isEnabled() {
        return this.enable;
    }

    @SerializedName("enable")
    public boolean enable;
}
