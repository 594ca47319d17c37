package com.bytedance.i18n.android.jigsaw.engine.datasource.remote

import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.HttpRequester
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.RequestParamsBuilder
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.ResponseParser
import com.ss.android.dataprovider.fetcher.RemoteFetcher

/**
 * The feed's stream from the server: the params builder gives the request's URL, query and body,
 * the requester sends it (a GET when the body is empty, else a POST) and the parser turns the
 * answer into the raw stream. A failed request is handed to the parser's onError and thrown on.
 */
open class RemoteDataSource(
    private val paramsBuilder: RequestParamsBuilder,
    private val httpRequester: HttpRequester,
    private val responseParser: ResponseParser
) : RemoteFetcher<CoreParamBundle, Any, JigsawRequestConfig> {

    override fun fetch(key: CoreParamBundle, config: JigsawRequestConfig): Any {
        val url = paramsBuilder.buildUrl(key, config)
        try {
            val query = paramsBuilder.buildParams(key, config.collectData)
            val body = paramsBuilder.buildBody(key, config.collectData)
            val headers = LinkedHashMap<String, String>()
            val response = if (body.isNullOrEmpty()) {
                httpRequester.requestWithHeaders(url, headers, query)
            } else {
                httpRequester.request(url, body, headers, query)
            }
            return responseParser.parse(response, config)
                ?: throw IllegalStateException("empty stream answer from $url")
        } catch (e: Exception) {
            responseParser.onError(e, url)
            throw e
        }
    }
}
