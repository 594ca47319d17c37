/*
 * Serves the "app.request" bridge call by turning null arguments into empty strings and rejecting
 * any method other than GET or POST. On a background dispatcher it gets a response string, either
 * from stored preload data or from a race between a pending preload task and a fresh network call.
 * It then reports back on the main dispatcher. Responses are parsed as JSON. Successful ones get
 * the query data and a local timestamp attached. Failures are wrapped in a JSONObject with a
 * "message" field before they reach the callback.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.network

import android.app.Activity
import android.text.TextUtils
import com.bytedance.i18n.business.bridge.api.module.common.network.BridgeCommandMarker
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.business.requestpreloader.api.WebPreloadRepository
import com.bytedance.i18n.business.requestpreloader.web.provider.PreloadConfigProvider
import com.bytedance.i18n.business.requestpreloader.web.event.HitPreloadEvent
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.event.send
import com.ss.android.network.api.AbsApiThread
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkErrorUtils
import com.ss.android.utils.kit.string.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * HTTP request bridge method, supporting GET and POST.
 */
@ServiceBinding(BridgeCommandMarker::class)
class RequestBridgeModule : BridgeCommandMarker {

    /**
     * The last two keys are added only to successful response JSON before it is returned to the
     * caller.
     */
    companion object {
        private const val PARAMS_QUERY_DATA = "queryData"
        private const val HTTP_GET = "GET"
        private const val HTTP_POST = "POST"
        private const val NATIVE_TIME = "native_time"
    }

    @BridgeMethodAnnotation(value = "app.request", sync = "ASYNC")
    override fun request(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation(value = "url") urlValue: String?,
        @BridgeParamAnnotation(value = "query_data") queryData: String?,
        @BridgeParamAnnotation(value = "method") method: String?,
        @BridgeParamAnnotation(value = "headers") headers: JSONObject?
    ) {

        // Null url and query data become empty strings, and a null method becomes empty, which
        // dispatchRequest treats as GET.
        val url = urlValue ?: ""
        val params = queryData ?: ""

        dispatchRequest(
            bridgeContext,
            url,
            params,
            method ?: "",
            headers
        )
    }

    private fun dispatchRequest(
        bridgeContext: BridgeContext,
        url: String,
        queryData: String,
        method: String,
        headers: JSONObject?
    ) {
        // 判断当前请求是GET请求还是POST请求
        val isGetRequest = StringUtils.isEmpty(method) || HTTP_GET.equals(method, true)
        // Matching ignores case. For example, "post" selects POST, while an empty method or "get"
        // selects GET. "PUT" matches neither and is rejected below.
        val isPostRequest = !isGetRequest && HTTP_POST.equals(method, true)

        if (!isGetRequest && !isPostRequest) {
            val errJs = JSONObject()
            errJs.put("message", "not GET and POST")
            bridgeContext.callback(BridgeResult.createMessageResult("failed", errJs))
        } else {
            launchRequest(bridgeContext, isGetRequest, url, headers, queryData)
        }
    }

    private fun launchRequest(
        bridgeContext: BridgeContext,
        isGetRequest: Boolean,
        url: String,
        headers: JSONObject?,
        queryData: String
    ) {
        // Each call creates a fresh CoroutineScope that is not tied to any lifecycle, so the
        // request is not cancelled when the page goes away.
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val result = requestWithPreload(bridgeContext, url, isGetRequest, headers, queryData)

            // The bridge callback and onActivityUrl run on the main dispatcher.
            withContext(ThreadPools.mainDispatcher()) {
                try {
                    // A body that is not valid JSON, including the empty string returned for a
                    // null result, throws here. It is then reported as "failed" with the exception
                    // message.
                    val resultJson = JSONObject(result)
                    // Whether the call succeeded is decided by AbsApiThread.isApiSuccess, not by
                    // HTTP status.
                    val success: Boolean = AbsApiThread.isApiSuccess(resultJson)
                    if (success) {
                        resultJson.put(PARAMS_QUERY_DATA, queryData)
                        resultJson.put(NATIVE_TIME, System.currentTimeMillis())
                        bridgeContext.callback(BridgeResult.createDataResult(resultJson, "success"))
                    } else {
                        bridgeContext.callback(BridgeResult.createMessageResult("failed", resultJson))
                    }
                } catch (e: Exception) {
                    val errJs = JSONObject()
                    errJs.put("message", e.message)
                    bridgeContext.callback(BridgeResult.createMessageResult("failed", errJs))
                }
                // Runs after the callback whatever the outcome, and receives the raw response
                // string.
                onActivityUrl(bridgeContext.activity, result)
            }
        }
    }

    /**
     * Does nothing in this class.
     */
    override fun onActivityUrl(activity: Activity?, result: String?) {
    }

    suspend fun requestWithPreload(
        bridgeContext: BridgeContext,
        url: String,
        isGetRequest: Boolean,
        headers: JSONObject?,
        queryData: String
    ): String? {

        // When web preload is enabled and the repository already has non-empty data for this exact
        // url, that data is returned and no request is sent.
        if (ServiceFactory.getService(PreloadConfigProvider::class.java).provideConfig().enableWebPreload) {
            val preloadData =
                ServiceFactory.getService(WebPreloadRepository::class.java).getPreloadedUrl(url)
            if (!TextUtils.isEmpty(preloadData)) {
                return preloadData
            }
        }

        // Whichever finishes first, a running preload task or a fresh request, supplies the result.
        return select<String> {
            // A pending preload task for the url joins the select as a clause. HitPreloadEvent(1)
            // is sent if the task wins, and HitPreloadEvent(0) if the fresh request wins. The
            // fresh request is started in every case.
            val task =
                ServiceFactory.getService(WebPreloadRepository::class.java).getPreloadTasks()[url]
            if (task != null) {
                (task as SelectClause1<String>) {
                    send(HitPreloadEvent(1, url))
                    it
                }
            }
            requestAsync(bridgeContext, isGetRequest, url, headers, queryData).onAwait {
                send(HitPreloadEvent(0, url))
                it
            }
        }.apply {
            // The task entry for the url is removed after the select, whichever side won, so a
            // later call cannot reuse it.
            ServiceFactory.getService(WebPreloadRepository::class.java)
                .getPreloadTasks().remove(url)
        }
    }

    private fun requestAsync(
        bridgeContext: BridgeContext,
        isGetRequest: Boolean,
        url: String,
        headers: JSONObject?,
        queryData: String
    ): Deferred<String> {
        // Runs on the IO dispatcher. Every outcome, including errors, becomes a String so that
        // select and launchRequest see one shape.
        return CoroutineScope(ThreadPools.ioDispatcher()).async {
            var result: String? = null
            try {
                // Each header is copied with optString, so non-string header values are sent as
                // their string form.
                val download: MutableMap<String, String> = HashMap()
                if (headers != null) {
                    val keys = headers.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = headers.optString(key)
                        download[key] = value
                    }
                }

                // For GET, the top-level keys of the queryData JSON become string query params;
                // for example {"a":1} gives a="1". For POST, queryData is sent unchanged as the
                // body.
                if (isGetRequest) {
                    val params = HashMap<String, Any>()
                    try {
                        if (!TextUtils.isEmpty(queryData)) {
                            val jsonRoot = JSONObject(queryData)
                            val keys = jsonRoot.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                val value = jsonRoot.optString(key)
                                params[key] = value
                            }
                        }
                    } catch (e: JSONException) {
                        // Invalid query JSON returns an error JSON here, and no request is made.
                        val errJs = JSONObject()
                        errJs.put("message", e.message)
                        return@async errJs.toString()
                    }

                    result =
                        ServiceFactory.getService(NetClientService::class.java).get(
                            url,
                            params,
                            download
                        )
                } else {
                    result =
                        ServiceFactory.getService(NetClientService::class.java).post(
                            url,
                            queryData,
                            download
                        )
                }
            } catch (e: Exception) {
                // Any failure from the network client is turned into an error code derived from
                // the exception and the activity. That code is returned as the "message".
                val error = NetworkErrorUtils.getErrorCode(
                    NetworkErrorUtils.getErrorType(
                        bridgeContext.activity,
                        e
                    )
                )
                val errJs = JSONObject()
                errJs.put("message", error)
                return@async errJs.toString()
            }

            // A null response becomes the empty string.
            result ?: ""
        }
    }
}
