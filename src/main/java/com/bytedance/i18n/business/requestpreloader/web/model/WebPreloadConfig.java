/*
 * Gson model of the preload settings: an on/off flag from enable_web_preload and a list of
 * PreloadInfo entries. A freshly constructed instance has the flag false and the list null.
 */
package com.bytedance.i18n.business.requestpreloader.web.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class WebPreloadConfig {
    @SerializedName("enable_web_preload")
    public boolean enableWebPreload;
    @SerializedName("web_preload_info_list")
    public List<PreloadInfo> webPreloadInfoList;

    public final boolean getEnableWebPreload() {
        return this.enableWebPreload;
    }

    public final List<PreloadInfo> getWebPreloadInfoList() {
        return this.webPreloadInfoList;
    }
}
