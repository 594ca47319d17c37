/*
 * Gson-mapped web cell template holding HTML, a base URL and an MD5 string, each starting as an
 * empty string.
 */
package com.ss.android.buzz.card.webcell.model;

import com.google.gson.annotations.SerializedName;

public final class WebCellTemplate {
    @SerializedName("template_html")
    public String templateHtml = "";
    @SerializedName("base_url")
    public String baseUrl = "";
    @SerializedName("template_md5")
    public String templateMd5 = "";

    public final String getTemplateHtml() {
        return this.templateHtml;
    }

    public final String getBaseUrl() {
        return this.baseUrl;
    }

    public final String getTemplateMd5() {
        return this.templateMd5;
    }

    /**
     * Valid only when all three strings are non-empty; for example HTML and a base URL with an
     * empty MD5 gives false.
     */
    public final boolean isValid() {
        return this.templateHtml.length() > 0 && this.baseUrl.length() > 0 && this.templateMd5.length() > 0;
    }
}
