package com.ss.android.buzz.card.imagetextcard.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.mediacover.model.GalleryMediaModel
import com.ss.android.buzz.section.mediacover.model.MediaCoverItem

/**
 * An image-text post's cover: its text, drawn over the picture, and its pictures. The cover itself
 * carries no image; the post goes to the base.
 */
class ImageTextMediaModel(
    groupId: Long,
    itemId: Long,
    article: ArticleModel?,
    val contentModel: BuzzContentModel,
    val media: GalleryMediaModel
) : MediaCoverItem(groupId, itemId, null, article)
