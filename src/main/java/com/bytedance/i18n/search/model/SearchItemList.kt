/*
 * Gson-mapped response holding base search items, null when absent, and also typed as a
 * SearchResult.
 */
package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.model.BaseResponse
import com.ss.android.buzz.model.SearchResult

class SearchItemList(
    // The list of searchItem
    @SerializedName("items")
    val items: List<SearchBaseItem>? = null
) : BaseResponse(), SearchResult
