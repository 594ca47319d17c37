/*
 * Loads recommended users for one KOLScene and passes the result to its registered listeners.
 * refresh() fetches the first page on the IO dispatcher. Back on the main dispatcher, it prepares
 * the page's rows with initRcmUserListModel, replaces the held model, notifies each listener with
 * isPull true and runs the optional callback. A thrown exception goes instead to the listeners
 * that are KolDataListeners. The loading flag drops refresh calls while one is in flight.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

import android.net.Uri
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.rcmuser.initRcmUserListModel
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The recommended users of a scene, a page at a time from UrlConstants.FOLLOW_RECOMMENDS_URL
 * (scene_id, offset, count and the track params). Each page's pending items are its categories
 * card and users (initRcmUserListModel); a refresh starts again from the first page and tells the
 * listeners with isPull, a failed load tells the KolDataListeners.
 */
class KolRecommendRepositoryImpl(private val scene: KOLScene) : KolRecommendRepository {
    private val listeners = CopyOnWriteArrayList<KolRecommendListener>()
    private var model = KolRecommendList()
    private var trackParams: Map<String, String> = emptyMap()
    private var callback: (() -> Unit)? = null
    private var loading = false

    override fun getData(): KolRecommendList = model

    override fun addListener(listener: KolRecommendListener) {
        // Listeners are kept without duplicates. The copy-on-write list lets a listener remove
        // itself while it is being notified.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: KolRecommendListener) {
        listeners.remove(listener)
    }

    override fun setCallback(aVar: () -> Unit) {
        callback = aVar
    }

    override fun setTrackParams(map: Map<String, String>) {
        trackParams = map
    }

    override fun refresh() {
        if (loading) {
            return
        }
        loading = true
        GlobalScope.launch(ThreadPools.mainDispatcher()) {
            val page = withContext(ThreadPools.ioDispatcher()) {
                try {
                    fetchPage(0)
                } catch (e: Exception) {
                    // The exception is returned as the block's value rather than rethrown, so the
                    // main-thread part below can branch on its type and still clear loading.
                    e
                }
            }
            // loading is cleared before listeners are notified, so a listener may start another
            // refresh from its callback.
            loading = false
            if (page is KolRecommendList) {
                page.initRcmUserListModel()
                model = page
                listeners.forEach { it.onDataLoaded(page, true) }
                callback?.invoke()
            } else {
                listeners.forEach { (it as? KolDataListener)?.onError(page as Exception) }
            }
        }
    }

    private fun fetchPage(offset: Int): KolRecommendList {
        val builder = Uri.parse(UrlConstants.FOLLOW_RECOMMENDS_URL).buildUpon()
            .appendQueryParameter("scene_id", scene.sceneId.toString())
            .appendQueryParameter("offset", offset.toString())
            .appendQueryParameter("count", PAGE_SIZE.toString())
        trackParams.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        val resp: BaseResp<KolRecommendList> = GsonProvider.getDefaultGson().fromJson(
            NetworkClient.getDefault().get(builder.toString()),
            object : TypeToken<BaseResp<KolRecommendList>>() {}.type
        )
        // A response with a failure flag becomes a ServerRespException carrying the server's code
        // and message, which refresh hands to the KolDataListeners. A success with no data yields
        // an empty list.
        if (!resp.isSuccess) {
            throw ServerRespException(resp.errorCode, resp.error_message, null)
        }
        return resp.data ?: KolRecommendList()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
