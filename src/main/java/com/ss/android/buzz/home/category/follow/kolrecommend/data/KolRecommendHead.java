/*
 * Gson model for the recommendation header, where head_title maps to the title and head_body to
 * the description. Both stay null when absent from the JSON.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

import com.google.gson.annotations.SerializedName;

public final class KolRecommendHead {
    @SerializedName("head_body")
    public String headDescription;
    @SerializedName("head_title")
    public String headTitle;

    public final String getHeadTitle() {
        return this.headTitle;
    }

    public final String getHeadDescription() {
        return this.headDescription;
    }
}
