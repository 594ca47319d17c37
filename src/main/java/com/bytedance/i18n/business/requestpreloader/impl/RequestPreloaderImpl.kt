/*
 * Prefetches web API responses for a webview and serves saved ones. startPreload puts an async
 * requestRemote call into requestCache for each URL listed in the data_url parameter.
 * cancelPreload fetches one URL on the caller's thread and, when the reply holds a data object,
 * saves it into the persisted BuzzSPModel.webPreloadResponse map, which getPreloadedUrl reads.
 * Both maps use the key "/api/" + apiPathPrefix + path without its query.
 */
package com.bytedance.i18n.business.requestpreloader.impl

import android.net.Uri
import android.text.TextUtils

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.business.requestpreloader.api.WebPreloadRepository
import com.bytedance.i18n.business.requestpreloader.web.event.WebviewPreloadEvent
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.event.send
import com.ss.android.network.threadpool.ThreadPools

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@ServiceBinding(value = WebPreloadRepository::class)
class RequestPreloaderImpl : WebPreloadRepository {
    /**
     * getPreloadTasks hands out this live map, not a copy.
     */
    private val requestCache = ConcurrentHashMap<String, Deferred<String>>()

    override fun getPreloadTasks(): ConcurrentHashMap<String, Deferred<String>> {
        return requestCache
    }

    /**
     * 判断预加载的数据是否过期
     */
    private fun isExpired(l: Long): Boolean = (l - System.currentTimeMillis()) < 0

    override fun startPreload(originalUrl: String?) {
        // A fresh scope on the default thread pool runs for each call, so startPreload returns at
        // once.
        CoroutineScope(ThreadPools.defaultContext()).launch {
            val batchUrls = try {
                // A malformed URL, or a data_url value that is not a JSON array, throws here; both
                // catch branches send an event and yield null, so nothing is queued.
                val dataString = Uri.parse(originalUrl).getQueryParameter("data_url")
                JSONArray(dataString)
            } catch (jsonEx: JSONException) {
                send(
                    WebviewPreloadEvent(originalUrl, jsonEx.message.toString()),
                )
                null
            } catch (runtimeEx: RuntimeException) {
                send(
                    WebviewPreloadEvent(originalUrl, runtimeEx.message.toString()),
                )
                null
            }

            batchUrls?.let {
                for (i in 0 until batchUrls.length()) {
                    val url = batchUrls.get(i).toString()

                    if (!TextUtils.isEmpty(url)) {
                        // For "/feed/list?count=10" the key is "/api/" + apiPathPrefix +
                        // "/feed/list"; a repeated path keeps only the later task.
                        val title = "/api/${GlobalState.apiPathPrefix}${url.split("?")[0]}"
                        val task = async { requestRemote(originalUrl, url) }
                        requestCache[title] = task
                    }
                }
            }
        }
    }

    override fun getPreloadedUrl(urlPath: String): String {
        val cachedResponse = BuzzSPModel.webPreloadResponse.value[urlPath] ?: return ""

        // A reply is served only if it was saved under the current locale language and
        // lastRefreshTime, and its cacheTime, read as epoch milliseconds, is still after now; an
        // expire_at of 0 is never served.
        if (cachedResponse?.language == Locale.getDefault().language &&
            cachedResponse.timestamp == SpipeData.instance().lastRefreshTime &&
            !isExpired(cachedResponse.cacheTime)
        ) {
            return cachedResponse.response
        }
        return ""
    }

    /**
     * 同步请求接口，并将返回的数据写入预加载缓存
     */
    override fun cancelPreload(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }

        val title = "/api/${GlobalState.apiPathPrefix}${url.split("?")[0]}"
        // On failure requestRemote returns a JSON string with only a message field, so
        // responseData is null and nothing is saved.
        val responseStr = requestRemote(null, url)
        val responseData = JSONObject(responseStr).optJSONObject("data")

        // 请求成功的情况下，更新缓存
        if (responseData != null) {
            // Assigning a new map with this key replaced rewrites the persisted value.
            BuzzSPModel.webPreloadResponse.value = BuzzSPModel.webPreloadResponse.value + (title to
                BuzzSettings.WebPreloadResponse(
                    SpipeData.instance().lastRefreshTime,
                    Locale.getDefault().language,
                    responseStr,
                    responseData.optLong("expire_at", 0),
                ))
        }
    }

    /**
     * originalUrl 是webview请求过来时的链接，用于指定event中的url
     */
    private fun requestRemote(originalUrl: String?, url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }

        var queryMap: Map<String, String> = mutableMapOf()
        val urlSplit = url.split("?")
        if (urlSplit.size >= 2) {
            // Only pairs with two or more parts are kept: "a=1&b&c=2=3" gives a→1 and c→2; a
            // repeated key keeps its last value.
            queryMap =
                urlSplit[1].split("&").map { it.split("=") }.filter { it.size >= 2 }.associate {
                    it[0] to it[1]
                }
        }
        val completeUrl = "/api/${GlobalState.apiPathPrefix}${urlSplit[0]}"

        return try {
            val response = ServiceFactory.getService(NetClientService::class.java)
                .get(UrlConstants.buildApiUrl(completeUrl) + if (queryMap.isEmpty()) "" else queryMap.entries.joinToString("&", "?") { "${it.key}=${it.value}" })
            response
        } catch (ex: Exception) {
            // Errors become a JSON message string and an event tagged with originalUrl, which is
            // null when called from cancelPreload.
            JSONObject().apply {
                put("message", ex.message)
                send(
                    WebviewPreloadEvent(originalUrl, ex.message.toString()),
                )
            }.toString()
        }
    }
}
