package com.ss.android.framework.statistic.event.search;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * A block of words (history, trending) was shown on the search page: how many, of what kind.
 */
public class SearchWordShowEvent extends JsonAsyncEvent {
    @SerializedName("item_type")
    public String mItemType;

    @SerializedName("item_num")
    public int mItemNum;

    @SerializedName("module_rank")
    public int mModuleRank;

    @SerializedName("query")
    public String mQuery;

    @SerializedName("search_source")
    public String mSearchSource;

    @Override
    public String getEventName() {
        return "search_word_show";
    }
}
