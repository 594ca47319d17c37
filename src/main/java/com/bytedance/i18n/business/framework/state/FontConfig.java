/*
 * Gson-mapped font settings that default to size 16 and style medium; applyFont overwrites both
 * together.
 */
package com.bytedance.i18n.business.framework.state;

import com.google.gson.annotations.SerializedName;

public class FontConfig {
    @SerializedName("font_size")
    public int fontSize = 16;
    @SerializedName("font_style")
    public String fontStyle = "medium";

    public void applyFont(int fontSize, String fontStyle) {
        this.fontStyle = fontStyle;
        this.fontSize = fontSize;
    }
}
