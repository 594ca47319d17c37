package com.ss.android.buzz.model

import com.google.gson.annotations.SerializedName

/**
 * One tab of a search result page, as the server lists it.
 */
class BuzzSearchTab(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null
)
