package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic

/**
 * data stays null when the "data" key is absent.
 */
class SearchTopicItem(
    @SerializedName("data")
    var data: BuzzTopic? = null

) : SearchItem() {
    // The parser keeps a suggestion's sug search id in startTime and its impression id in endTime.
    val wordId: Long? get() = id
    val sugSearchId: Long get() = startTime
    val impressionId: Long get() = endTime
}
