package com.ss.android.application.article.video.network

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.retrofit2.Call
import com.ss.android.media.core.client.HttpRequestClient
import com.ss.android.media.core.client.HttpRequestClient.ResponseListener
import com.ss.android.media.core.client.dispatchError
import com.ss.android.media.core.client.dispatchFailure
import com.ss.android.media.core.client.dispatchSuccess
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Requests JSON over TTNet and hands the result to the listener
 */
class VideoUrlFetcher : HttpRequestClient {
    /**
     * Shared by both get overloads, so it holds only the most recent request, and cancel() reaches
     * only that one.
     */
    var call: Call<String>? = null

    override fun cancel() {
        call?.let { c ->
            if (!c.isExecuted && !c.isCanceled) {
                c.cancel()
            }
        }
    }

    override fun get(urlString: String?, listener: ResponseListener?) {
        CoroutineScope(ThreadPools.getDefaultDispatcher()).launch {
            try {
                // A null urlString throws here and reaches the listener as a failure.
                call = ServiceFactory.getService(NetClient::class.java).get(urlString!!, null)
                val data = call?.execute()?.body() ?: throw Exception("TTNet is not available")
                // Malformed JSON is reported as an error, kept apart from transport failures.
                // Other exceptions thrown by the listener fall to the outer catch as failures.
                try {
                    listener?.dispatchSuccess(JSONObject(data))
                } catch (e: JSONException) {
                    listener?.dispatchError(e)
                }
                return@launch
            } catch (e: Exception) {
                listener?.dispatchFailure(e)
                return@launch
            }
        }
    }

    override fun get(urlString: String?, headers: Map<String, String>, listener: ResponseListener?) {
        CoroutineScope(ThreadPools.getDefaultDispatcher()).launch {
            try {
                call = ServiceFactory.getService(NetClient::class.java).get(urlString!!, headers)
                val data = call?.execute()?.body() ?: throw Exception("TTNet is not available")
                try {
                    listener?.dispatchSuccess(JSONObject(data))
                } catch (e: JSONException) {
                    listener?.dispatchError(e)
                }
                return@launch
            } catch (e: Exception) {
                listener?.dispatchFailure(e)
                return@launch
            }
        }
    }
}
