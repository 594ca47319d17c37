package com.ss.android.framework.statistic.event.search;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * A search ran: its word, how it was asked for (input, trending, sug...) and the tab it came from.
 */
public class SearchSubmitEvent extends JsonAsyncEvent {
    @SerializedName("query")
    public String mSearchQuery;

    @SerializedName("search_from")
    public String mSearchFrom;

    @SerializedName("view_tab")
    public String mViewTab;

    @Override
    public String getEventName() {
        return "search";
    }
}
