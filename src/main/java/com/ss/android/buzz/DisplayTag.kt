/*
 * A Gson-mapped display tag with its text content, icon URL and type, all nullable and null by
 * default.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class DisplayTag(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("content_icon_url")
    var contentIconUrl: String? = null,
    @SerializedName("type")
    var type: String? = null

)
