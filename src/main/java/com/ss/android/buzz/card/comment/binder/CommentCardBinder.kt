/*
 * Renders the hot comment section of an image card by handing the card model's hot comment model
 * to the section's model provider.
 */
package com.ss.android.buzz.card.comment.binder

import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.ss.android.buzz.card.comment.section.HotCommentCard
import com.ss.android.buzz.card.imagecardv2.model.ImageCardModelV2

class CommentCardBinder : CardRenderer<ImageCardModelV2, HotCommentCard> {
    override fun getSectionClass() = HotCommentCard::class.java
    override fun bind(source: ImageCardModelV2, section: HotCommentCard) {
        section.getModelProvider().update(source.hotCommentCardModel)
    }
}
