package com.ss.android.buzz.model;

import com.google.gson.annotations.SerializedName;

/**
 * One link of a query correction: the keyword it searches and its kind.
 */
public class BuzzCorrectionSpan {
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("type")
    public int type;
    /** The link's text (HTML), and the link's range in it once its tags are stripped. */
    @SerializedName("text")
    public String text;
    @SerializedName("start")
    public int start;
    @SerializedName("end")
    public int end;

    /** The keyword, as the search feed's correction card reads it. */
    public String getQuery() {
        return keyword;
    }
}
