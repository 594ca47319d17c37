/*
 * Describes a video's media: a nullable mediaId2, its ids and image, and the JSON-named
 * origin_domain and duration strings. It also carries an autoPlay flag.
 */
package com.ss.android.buzz.section.mediacover.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage

class VideoMediaModel(
    val mediaId2: Long?,
    groupId: Long,
    itemId: Long,
    image: BzImage?,
    @SerializedName("origin_domain")
    var originDomain: String?,
    @SerializedName("duration") var duration: String?,
    cacheArticle: ArticleModel,
    val autoPlay: Boolean
) : MediaCoverItem(groupId, itemId, image, cacheArticle) {
    /**
     * This is not a constructor parameter, so every instance starts uncached.
     */
    var cached: Boolean = false

}
