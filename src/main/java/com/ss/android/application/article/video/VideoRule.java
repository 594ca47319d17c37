/*
 * One extraction rule: a regex whose first group captures the URL, plus decoder codes applied in
 * list order.
 */
package com.ss.android.application.article.video;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoRule {

    @SerializedName("pattern")
    public String mPattern;

    @SerializedName("operations")
    public List<Integer> mOperationList;

}
