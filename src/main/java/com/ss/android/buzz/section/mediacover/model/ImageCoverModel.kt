/*
 * Holds an image-text post for cover display. It passes a null base image, and the outer and
 * repost articles may both be null.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.imagetextcard.model.ImageTextMediaModel
import com.ss.android.buzz.section.content.BuzzContentModel

class ImageCoverModel(
    groupId: Long,
    itemId: Long,
    outArticle: ArticleModel?,
    @Transient
    val repostArticle: ArticleModel?,
    var contentModel: BuzzContentModel,
    var imageMediaModel: ImageTextMediaModel
) : MediaCoverItem(groupId, itemId, null, outArticle)
