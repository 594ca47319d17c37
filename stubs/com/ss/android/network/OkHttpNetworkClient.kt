/*
 * Stands in for the client the app gets from the maker's network SDK (TTNet, behind
 * RetrofitNetworkClient and HttpApiClient), which can't be had: the same NetworkClient requests,
 * sent with OkHttp. A response outside 2xx, or no response, ends in a CommonHttpException. Its
 * OkHttp client is the app's own (OkHttpClientFactory: the cookie interceptor over the app's
 * cookie store, shared with the web views, and the common parameters), with the interceptor of the
 * app's InterceptorProvider (the session token) added, as TTNet runs the app's interceptors, and the
 * app's RetryInterceptor outermost. Each request carries an ApiResponse as its tag, which those
 * interceptors fill.
 */
package com.ss.android.network

import android.util.Pair
import com.bytedance.common.utility.BaseNetworkClient
import com.bytedance.common.utility.CommonHttpException
import com.bytedance.frameworks.baselib.network.http.HttpManager
import com.bytedance.frameworks.baselib.network.http.impl.okhttp.OkHttpClientFactory
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientState
import com.bytedance.i18n.business.framework.legacy.service.network.client.ApiResponse
import com.bytedance.ttnet_wrapper.rewrite.UrlRewriteRegistry
import com.ss.android.application.app.network.InterceptorProvider
import com.ss.android.application.app.network.PassThroughInterceptor
import com.ss.android.framework.retrofit.interceptor2.RetryInterceptor
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException

class OkHttpNetworkClient(
    private val okHttpClient: OkHttpClient = appClient()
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
        val builder = Request.Builder().url(UrlRewriteRegistry.rewrite(NetClientState.decorate(url))).tag(ApiResponse())
        val agent = if (okHttpClient.proxy() != null) NetClientState.getProxyUserAgent() else NetClientState.getUserAgent()
        agent?.let { builder.header("User-Agent", it) }
        headers?.forEach { (name, value) -> builder.header(name, value) }
        return builder
    }

    private fun execute(request: Request): String {
        // The default CookieHandler is the JVM's: installed again where another app run set it.
        HttpManager.checkInit()
        try {
            okHttpClient.newCall(request).execute().use { response ->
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
        private val FACTORY = OkHttpClientFactory()

        /** The app's OkHttp client with its InterceptorProvider's interceptor. */
        @JvmStatic
        fun appClient(): OkHttpClient = FACTORY.getClient().newBuilder()
            .apply { interceptors().add(0, RetryInterceptor()) }
            .addInterceptor(
                ServiceFactory.getServiceOrNull(InterceptorProvider::class.java)?.okHttpInterceptor
                    ?: PassThroughInterceptor.INSTANCE
            )
            .build()
    }
}
