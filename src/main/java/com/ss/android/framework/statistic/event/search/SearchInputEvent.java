package com.ss.android.framework.statistic.event.search;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * Suggestions were shown for the typed text: how many, and their words (comma-separated).
 */
public class SearchInputEvent extends JsonAsyncEvent {
    @SerializedName("raw_query")
    public String mRawQuery;

    @SerializedName("words_num")
    public int mWordCnt;

    @SerializedName("words_content")
    public String mWordList;

    @Override
    public String getEventName() {
        return "search_input";
    }
}
