package com.ss.android.buzz.model

import com.google.gson.annotations.SerializedName

/**
 * One tab of a search result page, as the server lists it: its type (SearchResultRenderer: 1 all,
 * 2 latest, 3 users, 4 topics, 5 photo, 6 video, 7 in-topic) and title.
 */
class BuzzSearchTab(
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("title")
    val title: String? = null
)
