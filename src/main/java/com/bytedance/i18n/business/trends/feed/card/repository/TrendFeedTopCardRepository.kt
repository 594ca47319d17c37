/*
 * Fetches trending words from the trend_feed_top_card endpoint on the network dispatcher and
 * unwraps the response. Gson parses the body using HotWordsResponseTypeToken. A 403 permission
 * status raises ForbiddenException, and any other failure raises ServerRespException. Every
 * exception, including these two, is caught and becomes an empty list, so callers cannot tell a
 * failure apart from an empty result.
 */
package com.bytedance.i18n.business.trends.feed.card.repository

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.model.BuzzHotWordsResult
import com.bytedance.i18n.service.service
import com.google.gson.JsonParser
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.withContext

class TrendFeedTopCardRepository() : HotWordsRepository {

    private val networkClient: NetworkClient = NetworkClient.getDefault()
    private val apiService: ApiConfig = AppConfig::class.java.service().apiConfig()

    override suspend fun fetchHotWords() = withContext(ThreadPools.networkDispatcher()) {
        // Example: base URL B and API version 2 give B/api/2/trend_feed_top_card.
        val url = UrlBuilder(
            apiService.baseUrl() + "/api/" + apiService.apiVersion()
                    + "/trend_feed_top_card"
        )
        try {
            val resp = networkClient.get(url.build())
            val result: BaseResp<BuzzHotWordsResult> = run {
                val type = HotWordsResponseTypeToken().type
                GsonProvider.getDefaultGson().fromJson(resp, type)
            }
            // The 403 check runs before isSuccess, so a forbidden status wins even when other
            // error fields are set.
            if (result.permissionStatus == 403) {
                throw ForbiddenException(result.permissionStatus)
            } else if (!result.isSuccess) {
                // The raw body is parsed again as JSON and attached to the exception as the
                // reason.
                val reason = JsonParser.parseString(resp)
                throw ServerRespException(result.errorCode, reason)
            } else {
                // A null data field throws here and the catch turns it into an empty list; null
                // trends also give an empty list.
                result.data!!.trends ?: emptyList()
            }
        }catch (ex: Exception){
            // This return is shared by network, parse, forbidden and server errors.
            emptyList<BuzzHotWordsData>()
        }
    }
}
