/*
 * Gson-mapped feed category entry whose serialized names map JSON keys onto these properties.
 */
package com.ss.android.buzz.category

import com.google.gson.annotations.SerializedName

class CategoryItem @JvmOverloads constructor(
    @SerializedName("category") var category: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("enable_tip_pull") var tipPullEnable: Boolean = false,
    var isSelected: Boolean = false
) {
    @SerializedName("web_url") var url: String? = null
    @SerializedName("default_name") var defaultName: String? = null

    @SerializedName("feed_type") var feedType: Int = -1

    @SerializedName("tip_type_new") var tipType: Int = 0
    @SerializedName("tip_type_new_content") var tipContent: String? = null
    @SerializedName("tip_type_new_show_time") var tipShowTime: Long = 0L

    @SerializedName("language")
    var language: String? = ""
}
