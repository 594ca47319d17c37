/*
 * Adapts the shared action-bar presenter to the immersive feed. A double-tap dig event for the
 * bound item becomes a like, and handling the comment icon posts an event record on the default
 * EventBus. Incoming favorite, dig, comment, share and repost events are written into mModel and
 * then shown on the view. While `intercepting` is set, `actionInterceptor` decides whether each
 * action reaches the base presenter.
 */
package com.ss.android.buzz.immersive.presenter

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.DoubleDigEvent
import com.ss.android.buzz.eventbus.model.EventRecord
import com.ss.android.buzz.immersive.contract.ActionBarContracts
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * An override of BuzzActionBarPresenter which handles immerse feed specified logic,
 */
open class ImmersiveActionBarPresenter(mView: ActionBarContracts.ActionBarListener, mConfig: BuzzActionBarConfig, mEventParamHelper: EventParamHelper) : BuzzActionBarPresenter(mView, mConfig, mEventParamHelper), IBuzzActionBarContract.ActionBarListener {
    protected open val actionBarView = mView
    protected open val interactive = true
    /**
     * Read only while `intercepting` is true. Returning true passes the action on to the base
     * presenter. Returning false, or leaving this null, drops the action silently.
     */
    var actionInterceptor: ((action: IBuzzActionBarContract.ActionType, detailParams: DetailActionParams?, isShowMenuBtn: Boolean?, isShowEditDeleteBtn: Boolean) -> Boolean)? = null
    var intercepting = false

    fun isInteractive() = interactive

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoubleDigEvent(event: DoubleDigEvent) {
        // Fires only for the bound group and only if the user has not dug it yet, so a double-tap
        // can add a like but never remove one. The action still goes through the interceptor check
        // in `doActionWithFlags`.
        if (event.groupId == mModel.groupId && !mModel.userDig) {
            doActionWithFlags(IBuzzActionBarContract.ActionType.LIKE_VIEW, null, null, true)
        }
    }

    /**
     * Consulted only when `useCustomFilter` is true. In that mode a null filter makes
     * `handleCommentFilter` return false.
     */
    var filter: ((model: ArticleModel?) -> Boolean)? = null
    var useCustomFilter = false

    /**
     * A filter which can define what action that a particular
     * action bar will do when clicking on the COMMENT_VIEW icon.
     */
    override fun handleCommentFilter(model: ArticleModel?): Boolean {
        // With the custom filter on, the default path is skipped completely, so no
        // comment_write_position parameter is set and no record is posted.
        if (useCustomFilter) {
            return filter?.invoke(model) ?: false
        }
        model?.let {
            eventParamHelper.put("comment_write_position", "bottom_bar")
            // The four-argument EventRecord with a trailing true is used only when the item has
            // zero comments. Any other count uses the three-argument form.
            val record = if (model.commentNum == 0) {
                EventRecord(model.groupId, eventParamHelper, "immersive", true)
            } else {
                EventRecord(model.groupId, eventParamHelper, "immersive")
            }
            EventBus.getDefault().post(record)
        }
        // The default path returns false whether or not the model was null.
        return false
    }

    override fun handleActionEvent(event: BuzzEvent) {
        // Each branch stores the new count in mModel first and then hands that same count to the
        // view. Only the dig branch passes true as the final argument. Other event types are
        // ignored.
        when (event) {
            is BuzzEvent.FavoriteStateChanged -> {
                mModel.userFavorite = event.isFavorite
                actionBarView.doAction(IBuzzActionBarContract.ActionType.FAV_VIEW, mModel.favoriteNum, event.isFavorite,
                        mModel.userAction, false)
            }
            is BuzzEvent.DigStateChanged -> {
                mModel.digNum = event.digCount
                mModel.userDig = event.isDigged
                actionBarView.doAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, mModel.digNum, event.isDigged,
                        mModel.userAction, true)
            }
            is BuzzEvent.BuzzEventSubtype -> {
                // For comments, shares and reposts the view always receives false for the state
                // flag; only the count changes.
                mModel.commentNum = event.commentCount
                actionBarView.doAction(IBuzzActionBarContract.ActionType.COMMENT_VIEW, mModel.commentNum, false,
                        mModel.userAction, false)
            }
            is BuzzEvent.ShareEvent -> {
                mModel.shareNum = event.shareCount
                actionBarView.doAction(IBuzzActionBarContract.ActionType.SHARE_VIEW, mModel.shareNum, false,
                        mModel.userAction, false)
            }
            is BuzzEvent.RepostEvent -> {
                mModel.repostNum = event.repostCount
                actionBarView.doAction(IBuzzActionBarContract.ActionType.REPOST, mModel.repostNum, false,
                        mModel.userAction, false)
            }
            else -> {}
        }
    }

    /**
     * Intercept the action click when intercepting.
     */
    override fun doActionWithFlags(action: IBuzzActionBarContract.ActionType, detailParams: DetailActionParams?, isShowMenuBtn: Boolean?, isShowEditDeleteBtn: Boolean) {
        if (intercepting) {
            // The invoke result is a nullable Boolean. A null interceptor yields null, which falls
            // into the else branch just as false does.
            when (actionInterceptor?.invoke(action, detailParams, isShowMenuBtn, isShowEditDeleteBtn)) {
                true -> {
                    super.doActionWithFlags(action, detailParams, isShowMenuBtn, isShowEditDeleteBtn)
                }
                else -> {}
            }
        } else {
            super.doActionWithFlags(action, detailParams, isShowMenuBtn, isShowEditDeleteBtn)
        }
    }
}
