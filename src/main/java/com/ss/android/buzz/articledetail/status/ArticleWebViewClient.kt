/*
 * Intercepts an article WebView's requests for offline resources under /goofy/feoffline/. It tries
 * the base client first, and falls back to the app's bundled assets once that comes up empty. Two
 * flags track the stages. assetFallback turns on at the first empty base response while the
 * template is ready. assetMissing turns on when an asset lookup then fails, after which
 * interception stops. The listener hears onShow at domready, onHide on the switch to assets, and
 * onRetry when assets are missing.
 */
package com.ss.android.buzz.articledetail.status

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.ss.android.application.app.browser.BaseWebViewClient
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.articledetail.webview.BabeWebUrlResolver
import com.ss.android.buzz.articledetail.webview.isSimpleWapArticleType
import java.io.InputStream
import java.util.HashMap

class ArticleWebViewClient(
    activity: Activity,
    val articleModel: ArticleModel,
    var listener: ArticleDetailStatusListener?
) : BaseWebViewClient(activity) {

    var assetFallback = false
    var assetMissing = false

    private val isSimpleWapArticle: Boolean
        get() = articleModel.isSimpleWapArticleType()

    /**
     * Both flags set gives "http", only assetFallback gives "assert", and anything else gives
     * "gecko".
     */
    val loadSource: String
        get() = when {
            assetFallback && assetMissing -> "http"
            assetFallback -> "assert"
            else -> "gecko"
        }


    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // Returning true consumes the page's domready bridge URL, so the WebView never navigates
        // to it.
        return if ("jsbridge://dispatch_message/domready" == url) {
            listener?.onShow()
            true
        } else {
            super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        // Returning null lets the WebView load the request itself. Simple wap articles,
        // non-offline URLs and everything after a missing asset are never intercepted.
        if (shouldSkipInterception(url) || assetMissing) {
            return null
        }
        // After the switch, resources come only from assets. A miss sets assetMissing, so later
        // calls pass straight through.
        return if (BabeWebUrlResolver.INSTANCE.isGeckoTemplateReady() && assetFallback) {
            loadAssetResponse(url) ?: run {
                assetMissing = true
                listener?.onRetry()
                null
            }
        } else {
            val response = super.shouldInterceptRequest(view, url)
            // This is the first empty base response while the template is ready. This request goes
            // to the network, and later ones take the asset branch above while the template stays
            // ready.
            if (BabeWebUrlResolver.INSTANCE.isGeckoTemplateReady() && response == null && !assetFallback) {
                assetFallback = true
                listener?.onHide()
                return null
            }
            // The base response wins, with the bundled asset as a backup when it is null.
            response ?: loadAssetResponse(url)
        }
    }

    /** Returns true when the URL should bypass interception/offline handling. */
    private fun shouldSkipInterception(url: String): Boolean =
        isSimpleWapArticle || isNotOfflinePath(url) || isNotOfflineUrl(url)

    private fun isNotOfflineUrl(url: String): Boolean =
        !url.contains("/goofy/feoffline/")

    private fun isNotOfflinePath(url: String): Boolean =
        !url.contains("/goofy/feoffline/")

    /**
     * Strips the offline prefix and opens the rest as an asset path, so /goofy/feoffline/js/app.js
     * opens js/app.js. A null host, a failed open or any exception yields null.
     */
    private fun loadAssetResponse(url: String): WebResourceResponse? {
        return try {
            getMimeType(url)?.let { mimeType ->
                Uri.parse(url).path?.let { rawPath ->
                    val path = if (rawPath.startsWith("/goofy/feoffline/")) {
                        rawPath.substring("/goofy/feoffline/".length)
                    } else rawPath

                    path.toString().let { assetPath ->
                        val activity = host
                        activity?.assets?.open(assetPath)?.let { stream ->
                            createAssetResponse(mimeType, "", stream) ?: run {
                                // The stream is closed here only when no response was built to
                                // take it.
                                stream.close()
                                null
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unknown endings give an empty string, which still goes on to build a response.
     */
    private fun getMimeType(url: String): String =
        when {
            url.endsWith(".js") -> "application/x-javascript"
            url.endsWith(".css") -> "text/css"
            url.endsWith(".html") -> "text/html"
            url.endsWith(".ico") -> "image/x-icon"
            url.endsWith(".jpeg") || url.endsWith(".jpg") -> "image/jpeg"
            url.endsWith(".png") -> "image/png"
            url.endsWith(".gif") -> "image/gif"
            url.endsWith(".woff") -> "font/woff"
            url.endsWith(".svg") -> "image/svg+xml"
            url.endsWith(".ttf") -> "font/ttf"
            else -> ""
        }

    private fun createAssetResponse(mimeType: String, encoding: String, `is`: InputStream): WebResourceResponse? =
        try {
            val headers = HashMap<String, String>().apply {
                put("Access-Control-Allow-Origin", "*")
                put("Access-Control-Allow-Headers", "Content-Type")
                put("Content-Type", mimeType)
            }

            // 处理不同API级别的响应头设置
            val response = when {
                // Fonts on Lollipop and up get the full constructor, with an explicit 200 OK
                // status and the headers set at once.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "font/ttf" == mimeType ->
                    WebResourceResponse(mimeType, encoding, 200, "OK", headers, `is`)
                else -> WebResourceResponse(mimeType, encoding, `is`).apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setResponseHeaders(headers)
                    } else {
                        // 低版本使用反射设置响应头
                        val mResponseHeadersField = javaClass.getDeclaredField("mResponseHeaders")
                        mResponseHeadersField.isAccessible = true
                        mResponseHeadersField[this] = headers
                    }
                }
            }
            response
        } catch (e: Exception) {
            // Any failure, including the reflection below Lollipop, yields null, and the caller
            // then closes the stream.
            e.printStackTrace()
            null
        }

    companion object {
    }
}
