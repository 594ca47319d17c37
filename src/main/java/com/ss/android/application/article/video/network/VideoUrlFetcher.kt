/*
 * Runs each HTTP GET on a coroutine from the ThreadPools dispatcher and reports the result to the
 * listener. The body is fetched through the NetworkClient service. A parsed JSONObject goes to
 * onSuccess, a JSON parse error goes to onError, and any other failure goes to onFailure. Both get
 * overloads store their Job in call, which cancel uses.
 */
package com.ss.android.application.article.video.network

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.network.client.http.HttpRequestClient
import com.ss.android.network.client.http.HttpRequestClient.ResponseListener
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Requests JSON over TTNet and hands the result to the listener
 */
class VideoUrlFetcher : HttpRequestClient {
    /**
     * Holds the Job of the latest get only, so cancel cannot reach an earlier request that is
     * still running.
     */
    var call: Job? = null

    override fun cancel() {
        call?.let { c ->
            if (c.isActive) {
                c.cancel()
            }
        }
    }

    override fun get(urlString: String?, listener: ResponseListener?) {
        // A new CoroutineScope is created for each request, so the Job has no parent scope that
        // could cancel it.
        call = CoroutineScope(ThreadPools.getDispatcher()).launch {
            try {
                // A null urlString throws a NullPointerException here, and a null body is turned
                // into an exception; both reach onFailure.
                val data = ServiceFactory.getService(NetworkClient::class.java).get(urlString!!)
                    ?: throw Exception("TTNet is not available")
                // A JSONException, including one thrown from inside onSuccess, goes to onError;
                // any other exception from onSuccess falls through to onFailure.
                try {
                    listener?.onSuccess(JSONObject(data))
                } catch (e: JSONException) {
                    listener?.onError(e)
                }
                return@launch
            } catch (e: Exception) {
                listener?.onFailure(e)
                return@launch
            }
        }
    }

    /**
     * Same flow as the other get, with the headers passed on to the NetworkClient call.
     */
    override fun get(urlString: String?, headers: Map<String, String>, listener: ResponseListener?) {
        call = CoroutineScope(ThreadPools.getDispatcher()).launch {
            try {
                val data = ServiceFactory.getService(NetworkClient::class.java).get(urlString!!, headers)
                    ?: throw Exception("TTNet is not available")
                try {
                    listener?.onSuccess(JSONObject(data))
                } catch (e: JSONException) {
                    listener?.onError(e)
                }
                return@launch
            } catch (e: Exception) {
                listener?.onFailure(e)
                return@launch
            }
        }
    }
}
