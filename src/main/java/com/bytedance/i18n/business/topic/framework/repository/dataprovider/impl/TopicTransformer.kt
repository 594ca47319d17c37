/*
 * Turns a raw topic response into a BaseResp holding a BuzzTopic subclass. The header fields are
 * read first, with defaults of "unknown" or 0. Failures map to error codes: 403 permission is -3,
 * a non-success message with data is -2, an unmatched topic_type is -1, and Gson errors are -4.
 * The subclass comes from the TopicPageConfig services, matched by layout id.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.impl

import com.bytedance.i18n.business.topic.framework.config.TopicPageConfig
import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.exception.TopicQueryException
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonObject
import com.ss.android.buzz.BuzzTopic
import com.ss.android.dataprovider.transform.DataTransformer
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.optElement
import com.ss.android.utils.getObject

internal class TopicTransformer : DataTransformer<TopicQueryParams, JsonObject, BaseResp<BuzzTopic>, TopicDataProvider> {
    companion object

    /**
     * Built once per transformer. When layout ids repeat, the first pair in iterator order wins.
     */
    private val topicTypes = ServiceFactory.iterator(TopicPageConfig::class.java)
            .asSequence().map { Pair(it.getLayoutId(), it.getTopicClass()) }.toList()

    private fun findTopicType(list: List<Pair<Int, Class<out BuzzTopic>>>, typeId: Int): Pair<Int, Class<out BuzzTopic>>? {
        // An exact id wins; layout id 0 is the fallback. With [(0,A),(5,B)], typeId 7 gives A and
        // typeId 5 gives B. Without an id-0 entry, an unmatched id gives null.
        return list.find { it.first == typeId } ?: list.find { it.first == 0 }
    }

    override fun transform(key: TopicQueryParams, source: JsonObject, context: TopicDataProvider): BaseResp<BuzzTopic> {
        val message = source.optElement("message")?.asString ?: "unknown"
        val serverTime = source.optElement("server_time")?.asString ?: "unknown"
        val errorMsg = source.optElement("error_message")?.asString ?: "unknown"
        val permissionStatus = source.optElement("permission_status")?.asInt ?: 0
        // Checked before anything else, so a 403 throws even when the message is "success".
        if (permissionStatus == 403) {
            throw TopicQueryException(-3, "permission status is 403")
        }

        val resp = BaseResp<BuzzTopic>(message, error_message = errorMsg, permissionStatus = permissionStatus, time = serverTime)
        // With no data object, the response returns normally without checking the message, so a
        // server error with no data still reaches the caller as a BaseResp.
        val dataItem = source.getObject("data") ?: return resp
        if ("success" != message) {
            throw TopicQueryException(-2, errorMsg)
        }

        // 通过TopicPageConfig#getLayoutId()配置的type 解析dataItem
        val topicTypeId = dataItem.optElement("topic_type")?.asInt ?: throw IllegalArgumentException("topic_type is null")
        val type = findTopicType(topicTypes, topicTypeId)
                ?: throw TopicQueryException(-1, "no match topic_type($topicTypeId)," +
                        "please check ITopicDetailConfig impl")

        try {
            // Deserializes the whole data object into the matched subclass.
            resp.data = GsonProvider.getGson().fromJson(dataItem, type.second)
        } catch (e: Exception) {
            throw TopicQueryException(-4, e.message ?: "gson is error:$dataItem")
        }
        return resp
    }
}
