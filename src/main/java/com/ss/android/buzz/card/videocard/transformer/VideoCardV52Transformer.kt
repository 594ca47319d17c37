/*
 * Registered as a JigsawTransformer, this turns a feed source into a VideoCardModel for type 52.
 * extractFeedItem gets the feed item, and its groupId, itemId, imprId as a string, aggrType and
 * hotTime build the model before bindArticle is applied with the same item.
 */
package com.ss.android.buzz.card.videocard.transformer

import com.bytedance.i18n.android.feed.engine.util.extractFeedItem
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(value = JigsawTransformer::class)
class VideoCardV52Transformer : Transformer {
    override fun type(): Int {
        return 52
    }

    override fun transform(source: Any, extras: Map<String, Any>?): VideoCardModel? {
        val extractFeedItem = extractFeedItem(source)
        if (extractFeedItem != null) {
            val videoCardModel = VideoCardModel(extractFeedItem.groupId, extractFeedItem.itemId, extractFeedItem.imprId.toString(), extractFeedItem.aggrType, extractFeedItem.hotTime)
            videoCardModel.bindArticle(extractFeedItem)
            return videoCardModel
        }
        // A source that gives no feed item returns null instead of a model.
        return null
    }
}
