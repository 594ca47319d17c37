/*
 * Gson-mapped instructions for fetching a video page: the URL, the request headers and the ordered
 * regex rules that execute applies to the page.
 */
package com.ss.android.application.article.video;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class VideoReferer {
    @SerializedName("url")
    public String mUrl;

    @SerializedName("header")
    public Map<String, String> mHeaderMap;

    @SerializedName("rules")
    public List<VideoRule> mRules;

}
