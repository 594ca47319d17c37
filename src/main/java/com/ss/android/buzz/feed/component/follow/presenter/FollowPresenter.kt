/*
 * Drives one follow button and its indicator. bindView first reconciles the model with
 * FollowStateCache. onAttach then logs the intended action, runs a guide or login step and calls
 * requestFollow. requestFollow disables the view and sends the subscribe call through the
 * delegate. FollowRequestCallback re-enables the view, restores or updates the style, reports the
 * result and posts a FollowRequest on EventBus. Between reset and onDetach the presenter is
 * registered with the delegate, and onFollowStateChanged keeps the view in step with follow
 * changes made for the same media id.
 */
package com.ss.android.buzz.feed.component.follow.presenter

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.business.framework.state.ActivityFeatureHook
import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.listener.AppStateListener
import com.ss.android.application.subscribe.SubscribeContract.ActionCallback
import com.ss.android.buzz.FollowGuideModel
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowModel
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.buzz.follow.FollowStatus
import com.ss.android.buzz.follow.data.FollowRequest
import com.ss.android.buzz.login.userguide.UserAction
import com.ss.android.buzz.login.userguide.UserGuideController
import com.ss.android.buzz.util.convert2SubscribeItem
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.indicator.FollowIndicator
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * sourceEnabled is passed into every logged event. followService supplies the followed and mutual
 * flags that the callback reads when deciding whether to restyle after success.
 */
class FollowPresenter(
    private val mView: FollowComponent.FollowView2,
    private val mEventParamHelper: EventParamHelper,
    viewStyle: Int,
    val sourceEnabled: Boolean,
    private val followService: FollowStatus?
) : AppStateListener, FollowComponent.FollowPresenter {

    /**
     * Stays null until bindView runs. While it is null, onAttach only runs the login step, and
     * requestFollow stops after its network check.
     */
    private var model: FollowModel? = null
    /**
     * Set through bindAction. The nested callback reads it, and it may be null, so every update is
     * a safe call.
     */
    var listener: FollowIndicator? = null
        private set

    /**
     * Links the view to this presenter and leaves it disabled until reset is called.
     */
    init {
        mView.presenter = this
        mView.setEnable(false)
        mView.setViewStyle(viewStyle)
    }

    /**
     * Enables the view and starts listening for state changes. Pair it with onDetach, which
     * removes the listener.
     */
    override fun reset() {
        mView.setEnable(true)
        DelegateProviderSingleton.delegate.addListener(this)
    }

    override fun onDetach() {
        DelegateProviderSingleton.delegate.removeListener(this)
    }

    override fun onAttach() {
        model?.run {
            mEventParamHelper.put("media_id", mediaId)
            mEventParamHelper.put("media_name", sourceName)
            mEventParamHelper.put("login_status", if (AccountServiceHolder.isLogin()) 1 else 0)
            // This is the action being requested, the opposite of the current state:
            // followed=false logs RtFollow, followed=true logs RtUnfollow.
            val subscribed = !followed
            val fromPreference = mEventParamHelper.getParam("recommend_log_extra").orEmpty()
            if (subscribed) {
                val event = BuzzEvents.RtFollow(mEventParamHelper, sourceEnabled)
                event.putJsonString(fromPreference)
                EventDispatcher.sendEventInContext(mView.ctx, event)
            } else {
                val event = BuzzEvents.RtUnfollow(mEventParamHelper, sourceEnabled)
                event.putJsonString(fromPreference)
                EventDispatcher.sendEventInContext(mView.ctx, event)
            }
        }

        // If there is no host activity, or it is not an AppCompatActivity, no guide, login or
        // request happens.
        val activity = ServiceFactory.getService(ActivityFeatureHook::class.java).hostActivity as? AppCompatActivity
        activity?.run {
            if (needsLogin()) {
                ServiceFactory.getService(UserGuideController::class.java).showGuide(
                    this,
                    UserAction.FOLLOW
                ) {
                    requestFollow()
                }
            } else {
                AccountServiceHolder.requireLogin(this, "follow") {
                    requestFollow()
                }
            }
        }
    }

    /**
     * Logged-in users never get the guide. For anyone else, the guide controller decides.
     */
    private fun needsLogin(): Boolean {
        return if (SpipeData.instance().isLogin) {
            false
        } else {
            val guideController = ServiceFactory.getService(UserGuideController::class.java)
            val shouldShow = guideController.shouldShowGuide(UserAction.FOLLOW)
            shouldShow
        }
    }

    private fun requestFollow() {
        // Returns before the view is disabled, so a missing network leaves the button usable.
        if (!NetworkUtils.isNetworkAvailable(mView.ctx)) {
            ToastUtils.show(mView.ctx.getString(R.string.jk), Toast.LENGTH_LONG)
            return
        }
        // Records state as is_banned and the result string on the shared helper, but only sends
        // RtFollowResult when subscribing. The callbacks pass state 0 from onFollowResult and 1
        // from onFollowFailed.
        val reporter: (Boolean, Int, String) -> Unit = { subscribed, state, result ->
            mEventParamHelper.put("is_banned", state.toLong())
            mEventParamHelper.put("follow_result", result)
            val fromPreference = mEventParamHelper.getParam("recommend_log_extra").orEmpty()
            if (subscribed) {
                val event = BuzzEvents.RtFollowResult(mEventParamHelper, sourceEnabled)
                event.putJsonString(fromPreference)
                EventDispatcher.sendEventInContext(mView.ctx, event)
            }
        }
        model?.run {
            // On the user's own media the button is hidden and rebound, and no request is sent.
            if (AccountServiceHolder.isSelf(mediaId)) {
                setFollowState(View.GONE)
                mView.bindFollowData(this)
            } else {
                // Overwrites followSource only when follow_source is present, so an earlier value
                // otherwise survives.
                mEventParamHelper.getParam("follow_source")?.let {
                    followSource = it
                }
                // The view stays disabled until FollowRequestCallback re-enables it in either
                // outcome.
                mView.setEnable(false)
                val subscribed = !followed
                listener?.updateIndicator(false, 0)
                mView.updateStatus(3)
                DelegateProviderSingleton.delegate.subscribe(
                    subscribed,
                    this.convert2SubscribeItem(),
                    FollowRequestCallback(this, subscribed, this@FollowPresenter, this, reporter)
                )
            }
        }
    }

    override fun bindAction(listener: FollowIndicator) {
        this.listener = listener
    }

    override fun bindView(model: FollowModel) {
        // A cached state takes precedence: if the cache holds true for this id and the model says
        // false, the model becomes true. An id not yet cached is seeded from the model.
        val state = FollowStateCache.getFollowState(model.mediaId)
        if (state != null) {
            model.followed = state
        } else {
            FollowStateCache.setFollowState(model.mediaId, model.followed)
        }
        mView.bindFollowData(model)
        this.model = model
    }

    override fun setFollowState(n: Int) {
        mView.setVisiable(n)
    }

    override fun onFollowStateChanged(changedSourceId: Long, subscribed: Boolean) {
        // Work runs in the context from mView.ctx on the main thread (it updates the view). Changes
        // for other media are ignored.
        GlobalScope.launch(ContextHelper.from(mView.ctx) + ThreadPools.mainDispatcher()) {
            model?.let {
                if (changedSourceId == it.mediaId) {
                    mView.updateStatus(FollowStateCache.resolveStyle(subscribed), true)
                    it.followed = subscribed
                    listener?.updateIndicator(subscribed, 1)
                }
            }
        }
    }

    /**
     * Handles the delegate's answer to one subscribe call. subscribed is the requested action,
     * while isSubscribed in onFollowResult is the reported outcome.
     */
    private class FollowRequestCallback(
            private val followModel: FollowModel,
            private val subscribed: Boolean,
            private val presenter: FollowPresenter,
            private val model: FollowModel,
            private val callback: (Boolean, Int, String) -> Unit
    ) : ActionCallback {
        /**
         * fromCache=true is handled as success and updates the model. fromCache=false restores the
         * previous style, shows a toast and reports fail.
         */
        override fun onFollowResult(fromCache: Boolean, mediaId: Long, isSubscribed: Boolean) {
            presenter.mView.setEnable(true)
            if (!fromCache) {
                presenter.listener?.updateIndicator(isSubscribed, 2)
            }
            if (fromCache) {
                followModel.followed = isSubscribed

                if (isSubscribed) {
                    FollowGuideModel.isUserDoFollowAction.set(true)
                }

                // The style changes here only when following and followService reports followed,
                // or when unfollowing and followService reports mutual. Otherwise this branch
                // makes no updateStatus call.
                if (isSubscribed && presenter.followService?.followed == true) {
                    // Example: isSubscribed=true with model.subscribed=true gives style 6, and
                    // with model.subscribed=false gives 4.
                    presenter.mView.updateStatus(FollowStateCache.resolveStyleWithExtra(followModel.followed, model.subscribed))
                } else if (!isSubscribed && presenter.followService?.mutual == true) {
                    presenter.mView.updateStatus(
                        FollowStateCache.resolveStyleWithExtra(
                            followModel.followed,
                            model.subscribed
                        )
                    )
                }
                callback(subscribed, 0, "success")
                // Posts the media id as a string along with the updated followed flag.
                EventBus.getDefault().post(FollowRequest(followModel.mediaId.toString(), followModel.followed))
            } else {
                // followModel.followed was not changed in this branch, so the view returns to the
                // pre-request style: followed=false gives 5.
                presenter.mView.updateStatus(FollowStateCache.resolveStyle(followModel.followed), true)
                ToastUtils.show(R.string.ty, Toast.LENGTH_SHORT)
                callback(subscribed, 0, "fail")
            }
        }

        /**
         * Leaves the model unchanged and restores its style. It reports fail with state 1, sets
         * the indicator to false, posts the unchanged state on EventBus and finally re-enables the
         * view.
         */
        override fun onFollowFailed() {
            ToastUtils.show(R.string.`in`, Toast.LENGTH_SHORT)
            presenter.mView.updateStatus(FollowStateCache.resolveStyle(followModel.followed))
            callback(subscribed, 1, "fail")
            presenter.listener?.updateIndicator(false, 2)
            EventBus.getDefault().post(FollowRequest(followModel.mediaId.toString(), followModel.followed))
            presenter.mView.setEnable(true)
        }
    }
}
