/*
 * Keeps one coroutine per image uri in running. translate cancels that uri's earlier job and
 * launches a new one on the main dispatcher that fetches on the IO pool, drops its map entry and
 * then calls back. The BzImage overload wraps the callback and turns the result into a copied
 * image. cancel and cancelTranslation drop a uri's job and cancel it.
 */
package com.ss.android.buzz.util.debug

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfigProvider
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The image debug tool's translation: asks the API server (TRANSLATE_PATH, by the picture's "uri",
 * "url" and the post's "language") for the picture with its text translated, and hands its url and
 * uri to the caller on the main thread. A translation of a uri still running when it is cancelled
 * (or asked again) reaches no one.
 */
object ImageTranslator {
    const val TRANSLATE_PATH = "/image/translate"

    private val running = HashMap<String, Job>()

    interface Callback {
        fun onSuccess(resultUrl: String, resultUri: String)

        fun onFailed(errorMessage: String)
    }

    interface TranslationListener {
        fun onTranslated(result: BzImage?)

        fun onError(errorMessage: String)
    }

    private class Translation(
        @SerializedName("uri") val uri: String? = null,
        @SerializedName("url") val url: String? = null
    )

    /**
     * Returns at once; the answer comes later, on the main thread, through the callback.
     */
    fun translate(uri: String, url: String, language: String, callback: Callback) {
        /**
         * Cancelling first makes a second request for the same uri replace the first.
         */
        cancel(uri)
        running[uri] = GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(ThreadPools.ioDispatcher()) { fetch(uri, url, language) }
            // A cancelled job throws at withContext's return and never reaches this line, so it
            // cannot remove the entry of a newer job for the same uri.
            running.remove(uri)
            val resultUri = result?.uri
            val resultUrl = result?.url
            // Both fields must be non-empty. A null result, from any failed fetch, also ends in
            // onFailed with the uri in the message.
            if (resultUri.isNullOrEmpty() || resultUrl.isNullOrEmpty()) {
                callback.onFailed("no translation for $uri")
            } else {
                callback.onSuccess(resultUrl, resultUri)
            }
        }
    }

    /**
     * The picture comes back as a copy showing the translated one.
     */
    fun translate(image: BzImage, language: String, listener: TranslationListener) {
        // Uses originalUri when it is set, else uri. A picture with no first url sends an empty
        // url.
        val uri = image.originalUri ?: image.uri
        translate(uri, image.getFirstUrl() ?: "", language, object : Callback {
            override fun onSuccess(resultUrl: String, resultUri: String) {
                // The copy has a one-item url list holding the result url, and the result uri in
                // place of its own.
                listener.onTranslated(image.copy(urlList = mutableListOf(UrlListItem(resultUrl)), uri = resultUri))
            }

            override fun onFailed(errorMessage: String) {
                listener.onError(errorMessage)
            }
        })
    }

    /**
     * Removing before cancelling leaves no cancelled job in the map. An unknown uri does nothing.
     */
    fun cancel(uri: String) {
        running.remove(uri)?.cancel()
    }

    fun cancelTranslation(uri: String) = cancel(uri)

    /**
     * Builds baseUrl/api/apiVersion plus TRANSLATE_PATH with the three query params, makes a
     * blocking GET and parses a BaseResp. Any exception (network or parse) or a non-success
     * response gives null.
     */
    private fun fetch(uri: String, url: String, language: String): Translation? =
        try {
            val config = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()
            val request = UrlBuilder("${config.baseUrl}/api/${config.apiVersion}$TRANSLATE_PATH")
            request.addParam("uri", uri)
            request.addParam("url", url)
            request.addParam("language", language)
            val resp = NetworkClient.getDefault().get(request.build())
            val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<Translation>>(
                resp, object : TypeToken<BaseResp<Translation>>() {}.type
            )
            if (baseResp.isSuccess) baseResp.data else null
        } catch (e: Exception) {
            null
        }
}
