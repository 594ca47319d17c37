/*
 * Holds a poll post for cover display: its ids, both articles and the content model. The poll
 * media is stored as a VideoCoverItem.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.content.BuzzContentModel

class PollCoverModel(
    groupId: Long,
    itemId: Long,
    outArticle: ArticleModel,
    var repostArticle: ArticleModel,
    var contentModel: BuzzContentModel,
    var pollCoverModel: VideoCoverItem
) : MediaCoverItem(groupId, itemId, null, outArticle)
