/*
 * Holds one category's play settings as read through Gson's SerializedName keys, and every field
 * stays null when its key is absent.
 */
package com.bytedance.i18n.business.video.facade.service.config

import com.google.gson.annotations.SerializedName

class CategoryPlayConfigItem {

    @SerializedName("category_name")
    var categoryName: String? = null
    @SerializedName("auto_play_type")
    var autoPlayType: Int? = null
    @SerializedName("direct_play")
    var directPlay: Boolean? = null

    companion object
}
