/*
 * Loads effect, song and topic details from the server and hands each back as a LiveData. Every
 * call creates its own LiveData and launches a coroutine on the main dispatcher. That coroutine
 * switches to the IO dispatcher, builds the URL from UrlConstants.host and apiPathSegment, does a
 * GET and parses a BaseResp envelope with Gson. It then returns to the main thread and sets the
 * LiveData value. Any failure during the request or parsing sets the value to null instead of a
 * detail object.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.repository

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.EffectDetail
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.SongDetail
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.BuzzTopic
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A stateless singleton: it keeps no fields or caches, so repeated calls with the same id issue
 * separate requests.
 */
public object UgcDetailRepository {
    /**
     * Returns an empty LiveData at once; observers get one value later, the parsed EffectDetail or
     * null.
     */
    public fun fetchEffect(effectId: String): LiveData<EffectDetail> {
        val data = MutableLiveData<EffectDetail>()
        // The main dispatcher lets data.value be assigned directly, since that setter must run on
        // the main thread; only the network work is moved to IO.
        CoroutineScope(ThreadPools.mainDispatcher()).launch(block = {
            val effect = withContext(ThreadPools.ioDispatcher()) {
                // With host H and segment S the path becomes H/api/S/ugc/effect_detail, then
                // effect_id is added as a query parameter.
                val usBuilder = StringBuilder()
                usBuilder.append(UrlConstants.host)
                usBuilder.append("/api/")
                usBuilder.append(UrlConstants.apiPathSegment)
                usBuilder.append("/ugc/effect_detail")

                // Uri.Builder URL-encodes the id passed to appendQueryParameter, so ids with
                // reserved characters stay intact.
                val urlBuilder = Uri.parse(usBuilder.toString()).buildUpon()
                urlBuilder.appendQueryParameter("effect_id", effectId)

                var response: EffectDetail? = null
                try {
                    val json = NetworkClient.getDefault().get(urlBuilder.toString())
                    // The anonymous TypeToken subclass keeps the full generic type
                    // BaseResp<EffectDetail>, which Gson needs to build the data field as an
                    // EffectDetail.
                    val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<EffectDetail>>(
                        json,
                        object : TypeToken<BaseResp<EffectDetail>>() {}.type
                    )
                    // Permission status is checked before isSuccess, so a 403 takes precedence;
                    // this exception and the one below are both caught a few lines down, and the
                    // caller only sees null.
                    if (baseResp.permissionStatus == 403) {
                        throw ForbiddenException(baseResp.permissionStatus)
                    }
                    if (baseResp.isSuccess) {
                        // If the server reports success but data is absent, the non-null assertion
                        // throws and the same catch turns it into null.
                        response = baseResp.data!!
                    } else {
                        // The raw body is parsed again into a JSON tree and attached to the
                        // exception alongside the error code.
                        throw ServerRespException(baseResp.errorCode, response = JsonParser().parse(json))
                    }
                } catch (e: Exception) {
                    // Any failure leaves the result null.
                }
                // The last expression of the withContext block, so it is the value assigned to
                // effect on the main thread.
                response
            }
            data.value = effect
        })
        return data
    }

    /**
     * Same flow as fetchEffect, using the ugc/song_detail path and the song_id parameter.
     */
    public fun fetchSong(songId: String): LiveData<SongDetail> {
        val data = MutableLiveData<SongDetail>()
        CoroutineScope(ThreadPools.mainDispatcher()).launch(block = {
            val song = withContext(ThreadPools.ioDispatcher()) {
                val usBuilder = StringBuilder()
                usBuilder.append(UrlConstants.host)
                usBuilder.append("/api/")
                usBuilder.append(UrlConstants.apiPathSegment)
                usBuilder.append("/ugc/song_detail")

                val urlBuilder = Uri.parse(usBuilder.toString()).buildUpon()
                urlBuilder.appendQueryParameter("song_id", songId)

                var response: SongDetail? = null
                try {
                    val json = NetworkClient.getDefault().get(urlBuilder.toString())
                    val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<SongDetail>>(
                        json,
                        object : TypeToken<BaseResp<SongDetail>>() {}.type
                    )
                    if (baseResp.permissionStatus == 403) {
                        throw ForbiddenException(baseResp.permissionStatus)
                    }
                    if (baseResp.isSuccess) {
                        response = baseResp.data!!
                    } else {
                        throw ServerRespException(baseResp.errorCode, response = JsonParser().parse(json))
                    }
                } catch (e: Exception) {
                    // Any failure leaves the result null.
                }
                response
            }
            data.value = song
        })
        return data
    }

    /**
     * Same flow again, but the URL is built with UrlBuilder and the numeric id goes out as
     * forum_id.
     */
    public fun fetchTopic(topicId: Long): LiveData<BuzzTopic> {
        val data = MutableLiveData<BuzzTopic>()
        CoroutineScope(ThreadPools.mainDispatcher()).launch(block = {
            val topic = withContext(ThreadPools.ioDispatcher()) {
                val urlBuilder = UrlBuilder(UrlConstants.host + "/api/" + UrlConstants.apiPathSegment + "/topic/info")
                urlBuilder.addParam("forum_id", topicId)
                var response: BuzzTopic? = null
                try {
                    val json = NetworkClient.getDefault().get(urlBuilder.toString())
                    val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzTopic>>(
                        json,
                        object : TypeToken<BaseResp<BuzzTopic>>() {}.type
                    )
                    if (baseResp.permissionStatus == 403) {
                        throw ForbiddenException(baseResp.permissionStatus)
                    }
                    if (baseResp.isSuccess) {
                        // A successful envelope with null data throws here and ends up as a null
                        // topic.
                        response = baseResp.data!!
                    } else {
                        throw ServerRespException(baseResp.errorCode, response = JsonParser().parse(json))
                    }
                } catch (e: Exception) {
                    // Any failure leaves the result null.
                }
                response
            }
            data.value = topic
        })
        return data
    }
}
