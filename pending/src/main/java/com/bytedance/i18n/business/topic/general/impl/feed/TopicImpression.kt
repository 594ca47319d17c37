package com.bytedance.i18n.business.topic.general.impl.feed

import com.bytedance.article.common.impression.ImpressionItem
import org.json.JSONObject

class TopicImpression(
    @JvmField val topicId: Long,
    @JvmField val categoryName: String
) : ImpressionItem {
    /**
     * The impression id is the topic id as a decimal string, e.g. 42 becomes "42".
     */
    override fun getImpressionId(): String = topicId.toString()

    override fun getImpressionType(): Int {
        return 1
    }

    override fun toJson(): JSONObject {
        return JSONObject().also {
            // This is the same string form as the impression id.
            it.put("topic_id", topicId.toString())
            it.put("category_name", categoryName)
        }
    }
}
