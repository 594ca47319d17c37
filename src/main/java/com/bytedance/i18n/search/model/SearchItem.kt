package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

open class SearchItem(
    // The id of searchItem.
    @SerializedName("id")
    var id: Long? = 0L,

    // The main text.
    @SerializedName("text")
    var text: String? = "",

    // The type of data
    @SerializedName("type")
    var type: Int? = 0,

    // the rec text type.
    @SerializedName("rec_type")
    var recType: Int = 1,

    // The content of the recommended text.
    @SerializedName("rec_type_content")
    var recTypeContent: String? = "",

    @SerializedName("create_type")
    var createType: Int = 0,

    @SerializedName("highlight_pos_list")
    var highLightList: List<SearchHighlightRange>? = null
) : SearchPlaceholder() {
    var source: String = ""
    var startTime: Long = 0
    var endTime: Long = 0
}
