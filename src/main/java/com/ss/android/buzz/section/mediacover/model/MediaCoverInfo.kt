/*
 * Holds a post id, a timestamp and a content model. The transient outArticle is kept separate from
 * article.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.content.BuzzContentModel

class MediaCoverInfo(
    val postId: Long,
    val timestamp: Long,
    var contentModel: BuzzContentModel,
    @Transient
    val outArticle: ArticleModel?
) {
    /**
     * This starts null and can be assigned after construction.
     */
    var article: ArticleModel? = null
}
