package com.ss.android.buzz.feed.impression

import com.bytedance.article.common.impression.ImpressionGroup
import org.json.JSONObject

/**
 * The impression group of a feed list: the cards a category's feed shows are packed together
 * under the category (source 1: a feed list).
 */
class ImpressionCallback(private val categoryName: String) : ImpressionGroup {
    override fun getSource(): Int = 1

    override fun getSourceId(): String = categoryName

    override fun getExtra(): JSONObject = JSONObject().put("category_name", categoryName)
}
