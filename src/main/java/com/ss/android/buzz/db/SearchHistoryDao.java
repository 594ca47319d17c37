package com.ss.android.buzz.db;

import androidx.lifecycle.LiveData;

import com.ss.android.buzz.model.SearchHistoryRecord;

import java.util.List;

/**
 * Access to the search_history rows, keyed by their text.
 */
public interface SearchHistoryDao {
    void insert(SearchHistoryRecord record);

    void deleteAll();

    /**
     * Deletes the row of the record's text.
     */
    void delete(SearchHistoryRecord record);

    /**
     * Newest first; the LiveData updates whenever search_history changes.
     */
    LiveData<List<SearchHistoryRecord>> observeSearchHistory();
}
