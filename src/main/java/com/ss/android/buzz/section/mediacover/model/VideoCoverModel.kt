/*
 * Holds a video post for cover display: its ids, its image, the outer article, a mutable repost
 * article, the content model and the video media.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.section.content.BuzzContentModel

class VideoCoverModel(
    groupId: Long,
    itemId: Long,
    image: BzImage?,
    outArticle: ArticleModel,
    var repostModel: ArticleModel,
    var contentModel: BuzzContentModel,
    var videoMediaModel: VideoMediaModel
) : MediaCoverItem(groupId, itemId, image, outArticle)
