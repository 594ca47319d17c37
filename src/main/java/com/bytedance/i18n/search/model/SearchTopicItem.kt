package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic

/**
 * data stays null when the "data" key is absent.
 */
class SearchTopicItem(
    @SerializedName("data")
    var data: BuzzTopic? = null

) : SearchItem()
