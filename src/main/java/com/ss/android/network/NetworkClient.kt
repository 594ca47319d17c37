package com.ss.android.network

import android.util.Pair
import com.bytedance.common.utility.BaseNetworkClient

/**
 * The app's HTTP client. One instance serves the whole process: the one handed to [install], or,
 * until then, an OkHttp client created on first use.
 */
abstract class NetworkClient : BaseNetworkClient() {

    /**
     * Posts [param] as the request body and returns the response body.
     */
    @Throws(Exception::class)
    abstract fun postString(url: String, param: String, headers: Map<String, String>?): String

    @Throws(Exception::class)
    fun get(url: String): String = get(url, null, null)

    @Throws(Exception::class)
    fun executeGet(url: String): String = get(url)

    @Throws(Exception::class)
    fun post(url: String, body: String, headers: Map<String, String>?): String = postString(url, body, headers)

    @Throws(Exception::class)
    fun post(url: String, params: List<Pair<String, String>>): String = postForm(url, params, null, null)

    companion object {
        @Volatile
        private var client: NetworkClient? = null

        @JvmStatic
        fun install(networkClient: NetworkClient) {
            client = networkClient
        }

        @JvmStatic
        fun getDefault(): NetworkClient = client ?: synchronized(this) {
            client ?: OkHttpNetworkClient().also { client = it }
        }

        @JvmStatic
        fun getInstance(): NetworkClient = getDefault()

        @JvmStatic
        fun get(): NetworkClient = getDefault()
    }
}
