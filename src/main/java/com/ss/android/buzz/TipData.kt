package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * A label shown after an author's name: its icon (and size), the tip a tap shows, and the search
 * the tip opens.
 */
class TipData {
    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("icon_width")
    var iconWidth: Int = 0

    @SerializedName("icon_height")
    var iconHeight: Int = 0

    @SerializedName("label_type")
    var labelType: Int? = null

    @SerializedName("tips")
    var tips: String? = null

    @SerializedName("hint_text")
    var hintText: String? = null

    @SerializedName("search_data")
    var searchData: String? = null
}

/**
 * The labels of an article's author, as the article's user_label_info carries them.
 */
class UserLabelInfo {
    @SerializedName("labels")
    var labels: List<TipData>? = null
}
