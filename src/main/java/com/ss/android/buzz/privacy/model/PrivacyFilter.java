package com.ss.android.buzz.privacy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A privacy item that filters by keywords (type 401 filters comments), as /user/privacy/get_list
 * gives it. Its state is sent as enabled_value or disabled_value.
 */
public class PrivacyFilter {
    @SerializedName("type")
    private int type;
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("keywords")
    private List<String> keywords;
    @SerializedName("enabled_value")
    private int enabledValue = 1;
    @SerializedName("disabled_value")
    private int disabledValue = 0;

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public int getEnabledValue() {
        return enabledValue;
    }

    public int getDisabledValue() {
        return disabledValue;
    }
}
