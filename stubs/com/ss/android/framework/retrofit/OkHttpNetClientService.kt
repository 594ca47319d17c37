/*
 * Stands in for ArticleApiClient, the NetClientService that the maker's network SDK (TTNet) backs
 * and that can't be had (it stays in pending/): its client is an OkHttpNetworkClient, which
 * AllProcessDaggerInitAction installs as the process's NetworkClient, and its requests are sent
 * through that client.
 */
package com.ss.android.framework.retrofit

import android.util.Pair
import android.webkit.CookieManager
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.application.article.video.VideoUrlWrapper
import com.ss.android.application.article.video.bitrate.BitrateModel
import com.ss.android.network.NetworkClient
import com.ss.android.network.OkHttpNetworkClient
import com.ss.android.network.utils.CookieUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.application.social.CacheDirs
import com.ss.android.framework.AppInit
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

@ServiceBinding(NetClientService::class)
class OkHttpNetClientService : NetClientService {
    private val client: NetworkClient by lazy { OkHttpNetworkClient() }

    override fun getNetClient(): NetworkClient = client

    // OkHttpNetworkClient's cookie interceptor sends and keeps its cookies in the app's cookie store.
    override fun getCookieManager(): CookieManager? = runCatching { CookieUtils.getCookieManager() }.getOrNull()

    override fun get(url: String): String = client.get(url)

    /** [headers] holds one "Name: value" pair a line; [timeout] is in milliseconds. */
    override fun get(url: String, headers: String?, timeout: Int): String {
        val timed = OkHttpNetworkClient.appClient().newBuilder()
            .connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            .build()
        return OkHttpNetworkClient(timed).get(url, parseHeaders(headers), null)
    }

    /** The bitrates of a video-url answer: its data's "url_list". */
    override fun getBitrates(response: String): List<BitrateModel>? {
        val data = JsonParser().parse(response).asJsonObject.get("data") ?: return null
        if (!data.isJsonObject) return null
        return GsonProvider.getGson().fromJson(data, VideoUrlWrapper::class.java)?.mVideoUrls
    }

    override fun post(url: String, params: Map<String, Any?>?, headers: Map<String, String>?): String =
        client.postForm(url, params?.map { Pair(it.key, it.value?.toString() ?: "") }, headers, null)

    override fun post(url: String, headers: String?, postParams: Map<String, String>?): String =
        client.postForm(url, postParams?.map { Pair(it.key, it.value) }, parseHeaders(headers), null)

    // TTNet posts these two to its own configured endpoint, which the stand-in does not know.
    override fun postForm(postParams: Map<String, Any?>?): String =
        throw UnsupportedOperationException("postForm without a url needs the TTNet client's endpoint")

    override fun postJson(toJson: JsonObject?): String =
        throw UnsupportedOperationException("postJson without a url needs the TTNet client's endpoint")

    // The file is named by the url's MD5, so a second download of it replaces the first.
    override fun downloadFile(url: String, extension: String, timeout: Int): String {
        val dir = File(CacheDirs.getCacheDirEnsured(AppInit.sApplication, true), "download")
        dir.mkdirs()
        val name = BigInteger(1, MessageDigest.getInstance("MD5").digest(url.toByteArray())).toString(16)
        val target = File(dir, "$name.$extension")
        val part = File(dir, "$name.$extension.part")
        val timed = OkHttpClient.Builder().readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS).build()
        timed.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw IOException("HTTP ${response.code()} for $url")
            }
            body.byteStream().use { input -> part.outputStream().use { input.copyTo(it) } }
        }
        target.delete()
        if (!part.renameTo(target)) {
            throw IOException("cannot move $part to $target")
        }
        return target.absolutePath
    }

    private fun parseHeaders(headers: String?): Map<String, String> =
        headers.orEmpty().lines().mapNotNull { line ->
            val colon = line.indexOf(':')
            if (colon <= 0) null else line.substring(0, colon).trim() to line.substring(colon + 1).trim()
        }.toMap()
}
