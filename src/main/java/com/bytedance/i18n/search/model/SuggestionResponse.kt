/*
 * Gson-mapped search page info carrying an optional list of history sections.
 */
package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

class SuggestionResponse(
    @SerializedName("history")
    val history: List<SearchSection>? = null
) : SearchPageInfo()
