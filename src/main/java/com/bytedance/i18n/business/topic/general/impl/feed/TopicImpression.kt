package com.bytedance.i18n.business.topic.general.impl.feed

import com.bytedance.article.common.impression.ImpressionGroup
import org.json.JSONObject

class TopicImpression(
    @JvmField val topicId: Long,
    @JvmField val categoryName: String
) : ImpressionGroup {
    /**
     * The source id is the topic id as a decimal string, e.g. 42 becomes "42".
     */
    override fun getSourceId(): String = topicId.toString()

    override fun getSource(): Int {
        return 1
    }

    override fun getExtra(): JSONObject {
        return JSONObject().also {
            // This is the same string form as the source id.
            it.put("topic_id", topicId.toString())
            it.put("category_name", categoryName)
        }
    }
}
