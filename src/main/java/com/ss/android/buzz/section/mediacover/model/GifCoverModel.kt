/*
 * Holds a GIF post for cover display: its ids, its image, the outer article, a non-null repost
 * article, the content model and the GIF media.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.section.content.BuzzContentModel

class GifCoverModel(
    groupId: Long,
    itemId: Long,
    image: BzImage?,
    outArticle: ArticleModel,
    val repostModel: ArticleModel,
    var contentModel: BuzzContentModel,
    var gifMediaModel: GifMediaModel
) : MediaCoverItem(groupId, itemId, image, outArticle)
