package com.ss.android.buzz.model

import com.google.gson.annotations.SerializedName

/**
 * The super topic tabs (topic/tab_list) a post may be filed under, or the error of the request.
 */
class SuperTopicListGroupDataResp(
    @SerializedName("tabs")
    val tabs: List<BuzzTabInfo>? = null,
    // Not part of the answer: Gson leaves it alone.
    @Transient
    val error: Exception? = null
)
