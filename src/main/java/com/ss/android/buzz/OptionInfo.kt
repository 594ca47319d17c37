/*
 * Gson model of a selectable option keyed by the JSON "id", with optional text, list and original
 * BzImage, a count and a selected flag, all with defaults.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class OptionInfo(
    @SerializedName("id")
    var optionId: Long = 0L,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("list_image")
    var listImage: BzImage? = null,
    @SerializedName("original_image")
    var originalImage: BzImage? = null,
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("selected")
    var selected: Boolean = false
)
