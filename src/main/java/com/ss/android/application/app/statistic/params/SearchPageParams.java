package com.ss.android.application.app.statistic.params;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * A word was deleted from the search page's history.
 */
public class SearchPageParams extends JsonAsyncEvent {
    @Override
    public String getEventName() {
        return "search_history_delete";
    }
}
