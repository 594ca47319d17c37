/*
 * Defines the media-cover item for a reposted podcast. The outer article goes to MediaCoverItem,
 * and the reposted article, its content model and its podcast media model are kept alongside;
 * PodCastCardItem.getImageList prefers that media model's cover.
 */
package com.ss.android.buzz.card.podcastcard.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.mediacover.model.MediaCoverItem

class PodCastRepostItem(
    mediaId: Long, ts: Long,
    image: BzImage?, outArticle: ArticleModel,
    var repostModel: ArticleModel,
    var contentModel: BuzzContentModel,
    var podCastMediaModel: PodCastMediaModel
) : MediaCoverItem(mediaId, ts, image, outArticle)
