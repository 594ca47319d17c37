/*
 * Builds the request url from the ApiConfigProvider's base url and api version followed by
 * GIF_ITEMS_PATH. It fetches that url on the io dispatcher and parses the body with Gson into a
 * BaseResp wrapping the gif_items list. A response not marked as success, or any exception on the
 * way, gives null; a successful response with no items gives an empty list.
 */
package com.ss.android.application.social.fetcher

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfigProvider
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.withContext

/**
 * Asks the API server (GIF_ITEMS_PATH, by "uris" and "scene") for the GIFs' download urls; an item
 * without its uri or url is left out.
 */
@ServiceBinding(GifDownloadService::class)
class GifDownloadServiceImpl : GifDownloadService {
    private class GifItems(@SerializedName("gif_items") val gifItems: List<GifItem>? = null)

    private class GifItem(
        @SerializedName("uri") val uri: String? = null,
        @SerializedName("url") val url: String? = null
    )

    override suspend fun fetchGifItems(uris: String, scene: String): List<ImageUrlPair>? =
        withContext(ThreadPools.ioDispatcher()) {
            try {
                val config = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()
                val url = UrlBuilder("${config.baseUrl}/api/${config.apiVersion}$GIF_ITEMS_PATH")
                url.addParam("uris", uris)
                url.addParam("scene", scene)
                val resp = NetworkClient.getDefault().get(url.build())
                val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<GifItems>>(
                    resp, object : TypeToken<BaseResp<GifItems>>() {}.type
                )
                if (!baseResp.isSuccess) {
                    null
                } else {
                    // The filter is what makes the !! below hold. An item with uri "a" but an
                    // empty url is dropped, so the list can be shorter than the uris asked for.
                    baseResp.data?.gifItems.orEmpty()
                        .filter { !it.uri.isNullOrEmpty() && !it.url.isNullOrEmpty() }
                        .map { ImageUrlPair(it.uri!!, it.url!!) }
                }
            } catch (e: Exception) {
                // Network errors, bad JSON and a body that parses to null, which fails at
                // isSuccess, all end here as null, the same as a failed response.
                null
            }
        }

    companion object {
        const val GIF_ITEMS_PATH = "/gif/download_items"
    }
}
