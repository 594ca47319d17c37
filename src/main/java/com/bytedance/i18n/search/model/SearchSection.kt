/*
 * Gson-mapped named section of search items; name defaults empty, data null.
 */
package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

class SearchSection(
    @SerializedName("name")
    val name: String? = "",

    @SerializedName("data")
    val data: List<SearchItem>? = null
)
