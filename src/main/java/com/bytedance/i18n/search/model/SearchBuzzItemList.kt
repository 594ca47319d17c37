/*
 * Wraps a list of search history records as one SearchPlaceholder entry.
 */
package com.bytedance.i18n.search.model

import com.ss.android.buzz.model.SearchHistoryRecord

class SearchBuzzItemList(
    var buzzItems: List<SearchHistoryRecord>
) : SearchPlaceholder()
