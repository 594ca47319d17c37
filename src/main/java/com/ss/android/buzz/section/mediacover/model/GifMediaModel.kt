/*
 * Describes a GIF's media: its ids and image, plus origin_domain and duration as JSON-named
 * strings and a looping flag.
 */
package com.ss.android.buzz.section.mediacover.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage

class GifMediaModel(
    groupId: Long,
    itemId: Long,
    image: BzImage?,
    @SerializedName("origin_domain")
    var originDomain: String?,
    @SerializedName("duration") var duration: String?,
    article: ArticleModel?,
    val looping: Boolean
) : MediaCoverItem(groupId, itemId, image, article) {

    /**
     * An empty companion, which lets extension members be declared on GifMediaModel.Companion.
     */
    companion object
}
