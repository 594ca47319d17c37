/*
 * A tap on a trending word or topic is sent as the JSON event trending_words_click, and Gson
 * writes each field under its annotated key.
 */
package com.ss.android.framework.statistic.event.search;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * A trending word or topic was tapped: its rank (from 1), content and kind.
 */
public class TrendingWordClickEvent extends JsonAsyncEvent {
    @SerializedName("query")
    public String mQuery;

    @SerializedName("search_source")
    public String mSearchSource;

    /**
     * Goes out as an int under the key words_position.
     */
    @SerializedName("words_position")
    public int mRank;

    @SerializedName("search_id")
    public String mSearchId;

    @SerializedName("words_content")
    public String mWordContent;

    @SerializedName("words_type")
    public String mWordType;

    @Override
    public String getEventName() {
        return "trending_words_click";
    }
}
