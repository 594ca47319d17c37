package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * Trend badge of a topic: type 0 shows the rank, type 1 a fixed label, each before the title;
 * link opens on click.
 */
class BuzzTrendInfo {
    @SerializedName("type")
    var type: Int = 0

    @SerializedName("rank")
    var rank: Int = 0

    @SerializedName("link")
    var link: String? = null

    @SerializedName("title")
    var title: String? = null
}
