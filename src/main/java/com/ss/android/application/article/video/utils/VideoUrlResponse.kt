package com.ss.android.application.article.video.utils

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzVideo

/**
 * bean: the UrlInfo list loaded by [VideoUtils.fetchVideoUrls]
 */
class VideoUrlResponse(
    @SerializedName("url_list")
    var videoUrls: ArrayList<BuzzVideo.UrlInfo>? = null,
    @SerializedName("status")
    var status: String? = null
)
