/*
 * Gson model for red packet display text: title, middle text with its prefix and size, button
 * text, and UI version. Gson keeps the field initializers, so omitted keys stay empty strings,
 * with version v1 and middle size "0".
 */
package com.ss.android.buzz.polaris.model;

import com.google.gson.annotations.SerializedName;

public final class RedPacketCopy {

    @SerializedName("title_content")
    public String titleContent = "";
    @SerializedName("middle_content")
    public String middleContent = "";
    @SerializedName("middle_cont_prefix")
    public String middleContPrefix = "";
    @SerializedName("button_content")
    public String buttonContent = "";
    /**
     * This field has no getter, so callers read it directly.
     */
    @SerializedName("redpack_ui_version")
    public String redpackUiVersion = "v1";
    /**
     * The size is held as a string, not a number.
     */
    @SerializedName("middle_cont_size")
    public String middleContSize = "0";

    public final String getTitleContent() {
        return this.titleContent;

    }

    public final String getMiddleContent() {
        return this.middleContent;
    }

    public final String getMiddleContPrefix() {
        return this.middleContPrefix;
    }

    public final String getButtonContent() {
        return this.buttonContent;
    }

    public final String getMiddleContSize() {
        return this.middleContSize;
    }
}
