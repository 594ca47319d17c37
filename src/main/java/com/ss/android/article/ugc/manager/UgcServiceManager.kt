/*
 * Serves the music store's requests: each call builds a url from the app's API host and version
 * with its parameters as a query string, runs it on the IO pool, parses the body with Gson as a
 * BaseResp of the requested type, and posts Success or ErrorResponse into a LiveData that is
 * returned at once. fetchSongState chains a favorite POST into a second LiveData.
 */
package com.ss.android.article.ugc.manager

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.api.UgcMusicService
import com.ss.android.article.ugc.bean.MusicListResponse
import com.ss.android.article.ugc.bean.MusicSelection
import com.ss.android.article.ugc.bean.SongListData
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.networkenhance.response.ErrorResponse
import com.ss.android.utils.networkenhance.response.NetworkResource
import com.ss.android.utils.networkenhance.response.Success
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.Type
import java.util.Locale

/**
 * The music store's calls to the API server (/api/<version>/ugc/music/...), each answered as
 * BaseResp: its data on success, else an ErrorResponse with the server's message.
 */
object UgcServiceManager : UgcMusicService {
    /**
     * Sent as count by fetchSongList only; fetchFeed sends no count.
     */
    const val PAGE_SIZE = 20

    override fun fetchFeed(cursor: Long, traceId: String): LiveData<NetworkResource<MusicListResponse>> =
        get("feed", mapOf("cursor" to cursor, "trace_id" to traceId), object : TypeToken<BaseResp<MusicListResponse>>() {}.type)

    /**
     * isSaved true sends action add and false sends remove; the answer's is_favorite flag becomes
     * the selection's state.
     */
    override fun fetchSongState(song: BuzzMusic, isSaved: Boolean): LiveData<NetworkResource<MusicSelection>> {
        val result = MutableLiveData<NetworkResource<MusicSelection>>()
        val state: LiveData<NetworkResource<FavoriteState>> = post(
            "favorite", mapOf("song_id" to song.id, "action" to if (isSaved) "add" else "remove"),
            object : TypeToken<BaseResp<FavoriteState>>() {}.type
        )
        // Maps each answer of the POST into result; an answer that is neither Success nor
        // ErrorResponse becomes an error.
        state.observeForever { answer ->
            result.value = when (answer) {
                is Success -> Success(MusicSelection(song, answer.body.isFavorite))
                is ErrorResponse -> ErrorResponse(answer.error)
                else -> ErrorResponse(IllegalStateException("no answer"))
            }
        }
        return result
    }

    /**
     * The list type goes out as its enum name lowercased under Locale.ROOT, so a constant named
     * ABC is sent as abc whatever the device language.
     */
    override fun fetchSongList(id: Long, cursor: Long, offset: Int, songListType: SongListType, traceId: String): LiveData<NetworkResource<SongListData>> =
        get(
            "song_list",
            mapOf("id" to id, "cursor" to cursor, "offset" to offset, "count" to PAGE_SIZE,
                "song_list_type" to songListType.name.toLowerCase(Locale.ROOT), "trace_id" to traceId),
            object : TypeToken<BaseResp<SongListData>>() {}.type
        )

    private fun <T> get(path: String, params: Map<String, Any>, type: Type) = call<T>(path, params, type, false)

    private fun <T> post(path: String, params: Map<String, Any>, type: Type) = call<T>(path, params, type, true)

    /**
     * T is not checked against type; the caller's TypeToken must describe BaseResp of T, or
     * reading data later fails with a cast error.
     */
    private fun <T> call(path: String, params: Map<String, Any>, type: Type, post: Boolean): LiveData<NetworkResource<T>> {
        val result = MutableLiveData<NetworkResource<T>>()
        GlobalScope.launch(ThreadPools.ioDispatcher()) {
            try {
                val api = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
                // Each value is sent through toString, so cursor 0L becomes "0"; a POST also
                // carries its parameters in the url and sends an empty body.
                val url = Uri.parse("${api.host}/api/${api.apiVersion}/ugc/music/$path").buildUpon().apply {
                    params.forEach { (key, value) -> appendQueryParameter(key, value.toString()) }
                }.toString()
                val body = if (post) NetworkClient.getDefault().post(url, "", null) else NetworkClient.getDefault().get(url)
                // Bad JSON makes Gson throw, and the catch turns that and any network failure into
                // an ErrorResponse.
                val resp: BaseResp<T> = GsonProvider.getDefaultGson().fromJson(body, type)
                val data = resp.data
                // postValue is used because this runs off the main thread; a success flag with
                // null data still counts as an error, with a message such as "feed: " followed by
                // the error code.
                result.postValue(
                    if (resp.isSuccess && data != null) Success(data)
                    else ErrorResponse(IllegalStateException("$path: ${resp.errorCode}"))
                )
            } catch (e: Exception) {
                result.postValue(ErrorResponse(e))
            }
        }
        // Returned before the request runs; it receives exactly one value, from either the try or
        // the catch.
        return result
    }

    /**
     * Kotlin gives this class a no-arg constructor, so Gson keeps the false default when
     * is_favorite is missing.
     */
    private class FavoriteState(@com.google.gson.annotations.SerializedName("is_favorite") val isFavorite: Boolean = false)
}
