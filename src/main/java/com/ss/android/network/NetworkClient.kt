package com.ss.android.network

import android.util.Pair
import com.bytedance.common.utility.BaseNetworkClient
import com.bytedance.retrofit2.u
import com.bytedance.ttnet_wrapper.model.HttpResponse
import com.bytedance.ttnet_wrapper.model.StringResponse
import com.ss.android.utils.app.UrlBuilder
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer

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

    /**
     * Uploads [file] as the multipart part [name] of type [mimeType], with [params] as the other
     * form fields, and returns the response body.
     */
    @Throws(Exception::class)
    fun uploadFile(url: String, name: String, mimeType: String, file: File, params: Map<String, String>?): String {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        params?.forEach { (key, value) -> body.addFormDataPart(key, value) }
        body.addFormDataPart(name, file.name, RequestBody.create(MediaType.parse(mimeType), file))
        val multipart = body.build()
        val buffer = Buffer()
        multipart.writeTo(buffer)
        val headers = mapOf("Content-Type" to multipart.contentType().toString())
        return postData(url, buffer.readByteArray(), headers, null)
    }

    @Throws(Exception::class)
    fun get(url: String): String = get(url, null, null)

    @Throws(Exception::class)
    fun executeGet(url: String): String = get(url)

    /** The response body of [url], in memory. */
    @Throws(Exception::class)
    fun get(url: String, headers: MutableMap<String, String>): com.bytedance.retrofit2.mime.TypedByteArray =
        com.bytedance.retrofit2.mime.TypedByteArray(get(url, headers, null).toByteArray())

    @Throws(Exception::class)
    fun post(url: String, body: String, headers: Map<String, String>?): String = postString(url, body, headers)

    @Throws(Exception::class)
    fun post(url: String, params: List<Pair<String, String>>): String = postForm(url, params, null, null)

    /**
     * Gets [url] with [headers], [params] added as query parameters, and answers the body with
     * the client's result.
     */
    @Throws(Exception::class)
    fun getResponse(url: String, headers: Map<String, String>?, params: Map<String, String>?): HttpResponse {
        val builder = UrlBuilder(url)
        params?.forEach { (name, value) -> builder.addParam(name, value) }
        return StringResponse(u(get(builder.build(), headers, null), null))
    }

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
