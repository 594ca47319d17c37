/*
 * Fetches the layer list from the layer_manager API on the network dispatcher. It makes the
 * request only when the SpipeData sync time or the UI language tag differs from the values stored
 * after the last successful request. Otherwise, and on any exception, it returns an empty string.
 * The two private vars are the only state shared between calls.
 */
package com.ss.android.buzz.helolayer

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.app.UrlBuilder
import android.ss.com.uilanguage.UiLanguageManager
import kotlinx.coroutines.withContext

object LayerConfigFetcher {

    private var lastSyncedId: Long = 0
    private var cachedConfig: String = ""

    private val settings: ApiConfig = ServiceFactory.getService(AppConfig::class.java).apiConfig
    private val networkClient: NetworkClient = NetworkClient.getDefault()

    suspend fun fetchLayerConfig(): String {
        return withContext(ThreadPools.networkDispatcher()) {
            val syncTime = SpipeData.instance().lastSyncTime
            // cachedConfig holds a language tag, not response text, so a changed sync time or
            // language both trigger a new request.
            if (lastSyncedId != syncTime || cachedConfig != UiLanguageManager.getCurrentLanguageTag()) {
                val builder = UrlBuilder("${settings.host}/api/${settings.apiVersion}/layer_manager/layers")
                try {
                    // Stored values change only after get returns, so a thrown request leaves them
                    // untouched and the next call tries again.
                    val result = networkClient.get(builder.build())
                    // 记录本次请求对应的用户和语言
                    lastSyncedId = SpipeData.instance().lastSyncTime
                    cachedConfig = UiLanguageManager.getCurrentLanguageTag()

                    return@withContext result
                } catch (e: Exception) {
                }
            }

            ""
        }

    }
}
