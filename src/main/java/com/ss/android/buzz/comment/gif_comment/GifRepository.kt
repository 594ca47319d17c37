package com.ss.android.buzz.comment.gif_comment

import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.google.gson.reflect.TypeToken
import com.ss.android.network.NetworkClient
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp

/**
 * The GIF comment picker's data from the server: its tabs and search hint (`/comment/gif/tabs`),
 * a tab's GIFs (`/comment/gif/list` by tab and offset), and the GIFs found for a text
 * (`/comment/gif/search`). A failed fetch gives a response marked failed with its error.
 */
object GifRepository {
    val GIF_TABS_URL: String = UrlConstants.buildApiUrl("/api/" + UrlConstants.AID + "/comment/gif/tabs")
    val GIF_LIST_URL: String = UrlConstants.buildApiUrl("/api/" + UrlConstants.AID + "/comment/gif/list")
    val GIF_SEARCH_URL: String = UrlConstants.buildApiUrl("/api/" + UrlConstants.AID + "/comment/gif/search")

    fun fetchGifCommentResponse(): GifCommentResponse? = fetch(GIF_TABS_URL, emptyMap())

    fun fetchGifComments(tabKey: String, offset: Int = 0): GifCommentResponse =
        fetch(GIF_LIST_URL, mapOf("tab" to tabKey, "offset" to offset.toString()))

    fun fetchGifs(tabKey: String, searchString: String, offset: Int): GifCommentResponse =
        fetch(GIF_SEARCH_URL, mapOf("tab" to tabKey, "query" to searchString, "offset" to offset.toString()))

    private fun fetch(url: String, params: Map<String, String>): GifCommentResponse = try {
        val uri = Uri.parse(url).buildUpon()
        params.forEach { (key, value) -> uri.appendQueryParameter(key, value) }
        val resp: BaseResp<GifCommentResponse> = GsonProvider.getDefaultGson()
            .fromJson(NetworkClient.getDefault().get(uri.toString()), object : TypeToken<BaseResp<GifCommentResponse>>() {}.type)
        resp.data.takeIf { resp.isSuccess } ?: GifCommentResponse(failed = true, error = Exception(resp.message))
    } catch (e: Exception) {
        GifCommentResponse(failed = true, error = e)
    }
}
