/*
 * Holds the status flags Gson maps from snake_case JSON keys. Integer flags default to 0 when
 * absent, and the optional fields, including trend info, stay null.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class BuzzFeedItemStatus(
    @SerializedName("delete_status")
    var deleteStatus: Int = 0,
    @SerializedName("stick_status")
    var stickStatus: Int = 0,
    @SerializedName("featured_status")
    var featuredStatus: Int = 0,
    @SerializedName("trend_status")
    var trendStatus: Int = 0,
    @SerializedName("div_type")
    var divType: String? = null,
    @SerializedName("is_popular")
    var isPopular: Boolean? = null,
    @SerializedName("trend_link")
    var trendLink: String? = null,
    @SerializedName("trend_style")
    var trendStyle: Int? = null,
    @SerializedName("trend_info")
    var trendInfo: BuzzTrendInfo? = null
)
