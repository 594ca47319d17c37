/*
 * Holds a gallery post for cover display: its ids, its cover image, the outer article, the content
 * model and the gallery media. The repost article is marked transient.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.section.content.BuzzContentModel

class GalleryCoverModel(
    groupId: Long,
    itemId: Long,
    image: BzImage?,
    outArticle: ArticleModel,
    @Transient
    val repostArticle: ArticleModel?,
    var contentModel: BuzzContentModel,
    var galleryCoverModel: GalleryMediaModel
) : MediaCoverItem(groupId, itemId, image, outArticle)
