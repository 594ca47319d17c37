/*
 * Gson data model for a feedback menu: one block item, one report item and a list of dislike
 * options, each read from the JSON keys named in the annotations.
 */
package com.ss.android.framework.statistic.asyncevent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackMenu {

    public static class FeedbackMenuItem extends StatisticEvent{
        @SerializedName("type")
        public int  type;
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String  sub_title;
        @SerializedName("target_type")
        public String target;
    }

    @SerializedName("block")
    public FeedbackMenuItem block;

    @SerializedName("report")
    public FeedbackMenuItem report;

    @SerializedName("dislike_options")
    public List<FeedbackMenuItem> dislike_options;
}
