/*
 * Defines the media-cover item for a podcast. It adds the article, a second image, a Gson-mapped
 * duration string and an auto-play flag, and passes the media id, timestamp, cover image and
 * cached article to MediaCoverItem.
 */
package com.ss.android.buzz.card.podcastcard.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.section.mediacover.model.MediaCoverItem

class PodCastMediaModel(
    val article: ArticleModel?,
    val image2: BzImage?,
    mediaId: Long, ts: Long, image: BzImage?,
    @SerializedName("duration")
    var duration: String?,
    cacheArticle: ArticleModel,
    val isAutoPlay: Boolean
) : MediaCoverItem(mediaId, ts, image, cacheArticle)
