package com.bytedance.i18n.business.topic.framework.repository.dataprovider.impl

import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.exception.TopicQueryException
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.dataprovider.fetcher.RemoteFetcher
import com.ss.android.network.AbsNetworkClient
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.app.UrlBuilder

/**
 * 服务端请求接口
 */
internal class TopicRemoteFetcher : RemoteFetcher<TopicQueryParams, JsonObject, TopicDataProvider> {
    /**
     * Stays empty here.
     */
    companion object

    /**
     * Both are resolved once, when the fetcher is constructed.
     */
    private val settings: ApiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
    private val networkClient: AbsNetworkClient = AbsNetworkClient.getDefault()
    private val name: String = "TopicRemoteFetcher"

    /**
     * Builds a GET URL for topic info_v2 from the configured base URL and API version, then parses
     * the response body into a JsonObject. Every failure in the request or parse surfaces as
     * TopicQueryException code -4.
     */
    override fun fetch(key: TopicQueryParams, context: TopicDataProvider): JsonObject {
        // 这里组装请求的接口地址
        val builder = UrlBuilder("${settings.getBaseUrl()}/api/${settings.getApiVersion()}/topic/info_v2")
        builder.addParam("forum_id", key.topicId)
        // A null list adds nothing. A pair such as ("tab", " ") is skipped because its value is
        // blank.
        key.extraParams?.forEach {
            if (it.second.isNotBlank()) {
                builder.addParam(it.first, it.second)
            }
        }

        try {
            val json = networkClient.get(builder.build())
            val result = JsonParser().parse(json)
            // If the body parses to something other than a JSON object, this throws and the catch
            // below wraps it.
            return result.asJsonObject
        } catch (e: Exception) {
            // The fixed text is used only when the exception carries no message.
            throw TopicQueryException(-4, e.message
                    ?: "Gson is error in TopicRemoteFetcher")
        }
    }
}
