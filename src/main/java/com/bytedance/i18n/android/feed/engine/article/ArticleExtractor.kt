package com.bytedance.i18n.android.feed.engine.article

import com.google.gson.JsonObject
import com.ss.android.buzz.ArticleModel

/**
 * The article of a JSON stream item: its root item's when it has one, else the item itself;
 * null for any other source or an item that is no article.
 */
fun Any.extractArticle(): ArticleModel? {
    val json = this as? JsonObject ?: return null
    val root = json.get("root_item")?.takeIf { it.isJsonObject }?.asJsonObject ?: json
    return try {
        ArticleModel.parse(root)
    } catch (e: Exception) {
        null
    }
}
