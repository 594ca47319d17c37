/*
 * Serves the bridge's follow call by building a FollowModel from the request and logging a follow
 * or unfollow event. It then makes sure, on a background coroutine, that the user is logged in,
 * and asks the subscribe delegate to change the follow state. Event parameters build up in the
 * shared eventParamHelper, so values put earlier are carried by the later RtFollowResult event.
 * Every path that calls the bridge callback also reports a FollowBridgeResult to the single
 * registered listener.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.subscribe.SubscribeContract
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.bridge.BuzzBridgeModule
import com.ss.android.buzz.bridge.FollowBridgeCallback
import com.ss.android.buzz.bridge.FollowBridgeResult
import com.ss.android.buzz.bridge.utils.BridgeEventUtils
import com.ss.android.buzz.bridge.utils.BridgeRouteUtils
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.follow.FollowModel
import com.ss.android.buzz.follow.data.FollowRequest
import com.ss.android.buzz.util.convert2SubscribeItem
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class FollowBridgeModule(private val eventParamHelper: EventParamHelper) : BuzzBridgeModule() {

    private var listener: FollowBridgeCallback? = null
    /**
     * Set to true when the request has a schema and false otherwise, and passed into every follow
     * event, so reportFollowResult reflects the latest followBridge call.
     */
    private var followInProgress = false

    fun getListener() = listener

    override fun register(listener: FollowBridgeCallback?) {
        this.listener = listener
    }

    /**
     * Fills event parameters from the article if one is given, otherwise only the media id and
     * name. It then sends RtFollow when model.followed is false and RtUnfollow when it is true,
     * each with recommend_log_extra or an empty string.
     */
    fun sendFollowEvent(activity: Activity, model: FollowModel, articleModel: ArticleModel? = null) {
        if (articleModel != null) {
            BridgeEventUtils.fillEventParams(eventParamHelper, articleModel, activity)
        } else {
            eventParamHelper.put("media_id", model.mediaId)
            eventParamHelper.put("media_name", model.sourceName)
        }
        val follow = !model.followed
        val recommendLogData = eventParamHelper.getString("recommend_log_extra") ?: ""
        if (follow) {
            EventDispatcher.sendEventInContext(activity, BuzzEvents.RtFollow(eventParamHelper, followInProgress).apply { putJsonString(recommendLogData) })
        } else {
            EventDispatcher.sendEventInContext(activity, BuzzEvents.RtUnfollow(eventParamHelper, followInProgress).apply { putJsonString(recommendLogData) })
        }
    }

    /**
     * is_banned and follow_result are always written into the shared helper, but an event is sent
     * only for a follow request, not for an unfollow.
     */
    fun reportFollowResult(activity: Activity, isFollow: Boolean, isBanned: Int, followResult: String) {
        eventParamHelper.put("is_banned", isBanned)
        eventParamHelper.put("follow_result", followResult)
        val recommendLogData = eventParamHelper.getString("recommend_log_extra") ?: ""
        if (isFollow) {
            EventDispatcher.sendEventInContext(activity, BuzzEvents.RtFollowResult(eventParamHelper, followInProgress).apply { putJsonString(recommendLogData) })
        }
    }

    override fun followBridge(bridgeContext: BridgeContext, userId: String?, userName: String?,
                              followStatus: String?, followSource: String?, schema: String?) {
        // Kotlin's nullable String equals makes isFollow true only for exactly "0" and false for
        // null or any other status. The listener is told this value unless a successful follow
        // result overwrites it.
        var isFollow = followStatus.equals("0")
        // A null userId leaves model null, which skips the follow event and the subscribe call
        // below; a non-numeric userId makes toLong throw.
        val model = userId?.run { FollowModel(isFollow, this.toLong(), userName ?: "") }
        eventParamHelper.put("follow_source", followSource)
        // With a schema, BridgeRouteUtils resolves the article and its fields fill the event
        // parameters. Without one, the bridge's own activity is used and only the media id and
        // name are logged.
        if (!schema.isNullOrEmpty()) {
            BridgeRouteUtils.parseArticle(bridgeContext, schema) { activity, article ->
                model?.let {
                    followInProgress = true
                    sendFollowEvent(activity, it, article)
                }
            }
        } else {
            bridgeContext.activity?.let { activity ->
                model?.let {
                    followInProgress = false
                    sendFollowEvent(activity, it)
                }
            }
        }
        // With no activity, the method returns here without calling the bridge callback or the
        // listener.
        val ac = bridgeContext.activity ?: return
        // The login step below is given this activity as an AppCompatActivity, so any other kind
        // ends with an error result and the unchanged isFollow.
        if (ac !is AppCompatActivity) {
            listener?.onResult(FollowBridgeResult(isFollow))
            bridgeContext.callback(BridgeResult.createErrorResult("failed", null))
            return
        }
        val job = CoroutineScope(ThreadPools.coroutineDispatcher()).launch {
            listener?.onFinish()
            val isLogin = ServiceFactory.getService(AccountService::class.java).doAfterLoginAsync(ac, "follow", "default").await()
            if (isLogin) {
                model?.let {
                    // If the account service reports this media id as bound, the call fails
                    // without subscribing.
                    if (ServiceFactory.getService(AccountService::class.java).isAccountBound(it.mediaId)) {
                        listener?.onResult(FollowBridgeResult(isFollow))
                        bridgeContext.callback(BridgeResult.createErrorResult("failed", null))
                        return@launch
                    }
                    // When model.followed is false, the delegate is asked to follow and
                    // RtFollowResult is later sent. When it is true, the delegate unfollows and no
                    // result event is sent.
                    val follow = !it.followed
                    DelegateProviderSingleton.getDelegate().subscribe(follow, it.convert2SubscribeItem(),
                            object : SubscribeContract.ActionCallback {
                                // A failed request replies with an error result carrying code 1
                                // and logs follow_result fail with is_banned 1.
                                override fun onFollowFailed() {
                                    ToastUtils.show(R.string.`in`, Toast.LENGTH_SHORT)
                                    listener?.onResult(FollowBridgeResult(isFollow))
                                    val result = JSONObject().apply {
                                        put("code", "1")
                                    }
                                    bridgeContext.callback(BridgeResult.createErrorResult("Follow request sent successfully", result))
                                    reportFollowResult(ac, follow, 1, "fail")
                                }

                                // When state is true, the model takes press as its followed value,
                                // isFollow takes that value, and a FollowRequest with the media id
                                // as a string is posted on EventBus. When state is false, isFollow
                                // is unchanged and the reply is an error with code 0.
                                override fun onFollowResult(state: Boolean, mediaId: Long, press: Boolean) {
                                    if (state) {
                                        it.followed = press
                                        isFollow = it.followed
                                        listener?.onResult(FollowBridgeResult(isFollow))
                                        EventBus.getDefault().post(FollowRequest(it.mediaId.toString(), isFollow))
                                        val result = JSONObject().apply {
                                            put("code", "1")
                                        }
                                        bridgeContext.callback(BridgeResult.createSuccessResult(result, "success"))
                                        reportFollowResult(ac, follow, 0, "success")
                                    } else {
                                        ToastUtils.show(R.string.ty, Toast.LENGTH_SHORT)
                                        listener?.onResult(FollowBridgeResult(isFollow))
                                        val result = JSONObject().apply {
                                            put("code", "0")
                                        }
                                        bridgeContext.callback(BridgeResult.createErrorResult("failed", result))
                                        reportFollowResult(ac, follow, 0, "fail")
                                    }
                                }
                            })
                }
            } else {
                listener?.onResult(FollowBridgeResult(isFollow))
                bridgeContext.callback(BridgeResult.createErrorResult("failed", null))
            }
        }
        if (job == null) {
            listener?.onResult(FollowBridgeResult(isFollow))
            bridgeContext.callback(BridgeResult.createErrorResult("failed", null))
        }
    }
}
