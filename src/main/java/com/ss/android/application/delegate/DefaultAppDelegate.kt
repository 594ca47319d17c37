/*
 * Follows and unfollows users and tells listeners of the outcome. subscribe posts the request on
 * an IO dispatcher, parses the answer, then switches to the main dispatcher to update
 * FollowStateCache, answer the callback and notify the listeners. addListener, removeListener and
 * notifyFollowStateChanged share one set held in the companion object.
 */
package com.ss.android.application.delegate

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.android.application.listener.AppStateListener
import com.ss.android.application.subscribe.SubscribeContract
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The listeners are the process's, shared by every instance (the provider makes a new one per
 * call).
 */
class DefaultAppDelegate : AppDelegate {
    override fun addListener(listener: AppStateListener) {
        // Adding a listener that is already in the set leaves it there once, so it is notified
        // once.
        listeners.add(listener)
    }

    override fun removeListener(listener: AppStateListener) {
        listeners.remove(listener)
    }

    override fun notifyFollowStateChanged(uid: Long, followed: Boolean) {
        // Iteration runs over a snapshot, so a listener may remove itself during its callback
        // without disturbing this loop.
        for (listener in listeners) {
            listener.onFollowStateChanged(uid, followed)
        }
    }

    /**
     * Posts user_id, action ("follow"/"unfollow") and follow_source to the follow url. A server
     * answer that did the change is cached, reported as onFollowResult(true, ...) and told to the
     * listeners; one that refused it is onFollowResult(false, ...); no answer is onFollowFailed.
     */
    override fun subscribe(subscribe: Boolean, item: SubscribeItem, callback: SubscribeContract.ActionCallback) {
        // Read once here, so the request, the cache and the callbacks all use the same id.
        val mediaId = item.mediaId
        GlobalScope.launch(ThreadPools.ioDispatcher()) {
            val post = JSONObject()
            post.put("user_id", mediaId)
            post.put("action", if (subscribe) "follow" else "unfollow")
            // Without a follow source the field is left out of the body, not sent as null.
            item.followSource?.let { post.put("follow_source", it) }
            val resp = try {
                val responseString = NetworkClient.getDefault().post(UrlBuilder(UrlConstants.FOLLOW_URL).build(), post.toString(), null)
                GsonProvider.getDefaultGson().fromJson<BaseResp<JsonObject>>(
                    responseString,
                    object : TypeToken<BaseResp<JsonObject>>() {}.type
                )
            } catch (ex: Exception) {
                // A network or parse failure becomes null, which the main-thread step reports as
                // onFollowFailed.
                null
            }
            withContext(ThreadPools.mainDispatcher()) {
                if (resp == null) {
                    callback.onFollowFailed()
                } else if (!resp.isSuccess) {
                    callback.onFollowResult(false, mediaId, subscribe)
                } else {
                    // The server's is_following wins; if data or that field is missing, the
                    // requested state is used, e.g. subscribe true with data {} gives true.
                    val following = resp.data?.get("is_following")?.asBoolean ?: subscribe
                    FollowStateCache.setFollowState(mediaId, following)
                    callback.onFollowResult(true, mediaId, following)
                    // Listeners run after the cache write, so one that reads FollowStateCache sees
                    // the new state.
                    notifyFollowStateChanged(mediaId, following)
                }
            }
        }
    }

    private companion object {
        val listeners = CopyOnWriteArraySet<AppStateListener>()
    }
}
