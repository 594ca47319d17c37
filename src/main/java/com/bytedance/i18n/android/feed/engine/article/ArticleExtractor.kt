package com.bytedance.i18n.android.feed.engine.article

import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.FeedItemMapper

/**
 * The article of a JSON stream item: its root item's when it has one, else the item itself; of a
 * protobuf stream item, its article (FeedItemMapper); null for any other source or an item that is
 * no article.
 */
fun Any.extractArticle(): ArticleModel? {
    if (this is Item) return FeedItemMapper.fromItem(this, null)
    val json = this as? JsonObject ?: return null
    val root = json.get("root_item")?.takeIf { it.isJsonObject }?.asJsonObject ?: json
    return try {
        ArticleModel.parse(root)
    } catch (e: Exception) {
        null
    }
}
