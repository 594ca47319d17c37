package com.ss.android.application.app.search.view;

/**
 * What the search page's word lists ask of the page: search a word (from: how it was picked), drop
 * one history word or all, and the text typed now.
 */
public interface SearchUiCallback {
    void onSearch(String query, String from);

    void onDeleteHistory(String query);

    void onClearHistory();

    String getQuery();
}
