/*
 * Holds a search's SearchResult and the StatInfo of the request that fetched it. Each is stored
 * and returned as-is through a plain setter and getter, with no checks, and stays null until its
 * setter runs.
 */
package com.ss.android.buzz.event;

import com.ss.android.buzz.model.SearchResult;

/**
 * A general search's answer: its result and the request's timing event.
 */
public class BuzzSearchEvent {
    private SearchResult searchResult;
    private StatInfo requestEvent;

    public SearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public StatInfo getRequestEvent() {
        return requestEvent;
    }

    public void setRequestEvent(StatInfo requestEvent) {
        this.requestEvent = requestEvent;
    }
}
