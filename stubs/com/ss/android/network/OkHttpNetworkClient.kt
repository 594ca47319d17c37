/*
 * Stands in for the client the app gets from the maker's network SDK (TTNet, behind
 * RetrofitNetworkClient and HttpApiClient), which can't be had: the same NetworkClient requests,
 * sent with OkHttp. A response outside 2xx, or no response, ends in a CommonHttpException. Like
 * TTNet, it sends the cookies of the app's cookie store (CookieUtils, shared with the web views)
 * and keeps each Set-Cookie of an answer there, so the sign-in's session reaches the API server.
 */
package com.ss.android.network

import android.util.Pair
import com.bytedance.common.utility.BaseNetworkClient
import com.bytedance.common.utility.CommonHttpException
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientState
import com.bytedance.ttnet_wrapper.rewrite.UrlRewriteRegistry
import com.ss.android.network.utils.CookieUtils
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

class OkHttpNetworkClient(
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
) : NetworkClient() {

    override fun get(url: String, headers: Map<String, String>?, context: BaseNetworkClient.RequestContext?): String =
        execute(request(url, headers).get().build())

    override fun postForm(
        url: String,
        params: List<Pair<String, String>>?,
        headers: Map<String, String>?,
        context: BaseNetworkClient.RequestContext?
    ): String {
        val form = FormBody.Builder()
        params?.forEach { form.add(it.first, it.second ?: "") }
        return execute(request(url, headers).post(form.build()).build())
    }

    override fun postData(
        url: String,
        postData: ByteArray?,
        headers: Map<String, String>?,
        context: BaseNetworkClient.RequestContext?
    ): String = execute(request(url, headers).post(RequestBody.create(null, postData ?: ByteArray(0))).build())

    override fun postString(url: String, param: String, headers: Map<String, String>?): String =
        execute(request(url, headers).post(RequestBody.create(JSON, param)).build())

    private fun request(url: String, headers: Map<String, String>?): Request.Builder {
        // The url goes through the registered NetClientListeners and TTNet's url rewriters, and the
        // set user agent is sent.
        val builder = Request.Builder().url(UrlRewriteRegistry.rewrite(NetClientState.decorate(url)))
        val agent = if (okHttpClient.proxy() != null) NetClientState.getProxyUserAgent() else NetClientState.getUserAgent()
        agent?.let { builder.header("User-Agent", it) }
        runCatching { CookieUtils.getCookieManager().getCookie(builder.build().url().toString()) }.getOrNull()
            ?.takeIf { it.isNotEmpty() }?.let { builder.header("Cookie", it) }
        headers?.forEach { (name, value) -> builder.header(name, value) }
        return builder
    }

    private fun execute(request: Request): String {
        try {
            okHttpClient.newCall(request).execute().use { response ->
                response.headers("Set-Cookie").forEach { CookieUtils.getCookieManager().setCookie(request.url().toString(), it) }
                if (!response.isSuccessful) {
                    throw CommonHttpException(response.code(), response.message())
                }
                return response.body()?.string() ?: ""
            }
        } catch (e: IOException) {
            throw CommonHttpException(0, e.javaClass.simpleName)
        }
    }

    companion object {
        private val JSON = MediaType.parse("application/json; charset=utf-8")
    }
}
