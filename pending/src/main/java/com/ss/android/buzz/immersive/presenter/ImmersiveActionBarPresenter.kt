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
     * Returning true lets the action run; false drops it. It is only consulted while intercepting
     * is true.
     */
    var actionInterceptor: ((action: IBuzzActionBarContract.ActionType, detailParams: DetailActionParams?, isShowMenuBtn: Boolean?, isShowEditDeleteBtn: Boolean) -> Boolean)? = null
    var intercepting = false

    override fun isInteractive() = interactive

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoubleDigEvent(event: DoubleDigEvent) {
        // Only a feed item with the same group id that the user has not liked yet is liked, so a
        // double tap on an already liked item does nothing.
        if (event.groupId == getActionModel().groupId && !getActionModel().isUserDig) {
            // Goes through doActionWithFlags, so an active interceptor also decides whether this
            // like happens.
            doActionWithFlags(IBuzzActionBarContract.ActionType.LIKE_VIEW, isShowEditDeleteBtn = true)
        }
    }

    var filter: ((model: ArticleModel?) -> Boolean)? = null
    var useCustomFilter = false

    /**
     * A filter which can define what action that a particular
     * action bar will do when clicking on the COMMENT_VIEW icon.
     */
    override fun onCommentClick(model: ArticleModel?): Boolean {
        if (useCustomFilter) {
            // With the custom filter on, no comment event is posted, and a null filter returns
            // false.
            return filter?.invoke(model) ?: false
        }
        model?.let {
            // Written into the shared helper before the record is built, so the record carries
            // this position.
            getEventParamHelper().putParam("comment_write_position", "bottom_bar")
            // The extra flag is passed only when the item has no comments yet.
            val record = if (model.commentNum == 0) {
                EventRecord(model.groupId, getEventParamHelper(), "immersive", true)
            } else {
                EventRecord(model.groupId, getEventParamHelper(), "immersive")
            }
            EventBus.getDefault().post(record)
        }
        // The default path always returns false after posting.
        return false
    }

    /**
     * Each branch stores the new count in the action model before notifying, so listeners read the
     * updated number. Only the double-click like passes true as the last argument.
     */
    override fun onBuzzEvent(event: BuzzEvent) {
        when (event) {
            is BuzzEvent.FavoriteEvent -> {
                getActionModel().isUserFavorite = event.isFavorite
                BuzzActionModel.notifyActionUpdate(IBuzzActionBarContract.ActionType.FAV_VIEW, getActionModel().favoriteNum, event.isFavorite,
                        getActionModel().userAction, false)
            }
            is BuzzEvent.DoubleClickLikeAnimEvent -> {
                getActionModel().digNum = event.likeCount
                getActionModel().isUserDig = event.isLiked
                BuzzActionModel.notifyActionUpdate(IBuzzActionBarContract.ActionType.LIKE_VIEW, getActionModel().digNum, event.isLiked,
                        getActionModel().userAction, true)
            }
            is BuzzEvent.BuzzEventSubtype -> {
                getActionModel().commentNum = event.commentCount
                BuzzActionModel.notifyActionUpdate(IBuzzActionBarContract.ActionType.COMMENT_VIEW, getActionModel().commentNum, false,
                        getActionModel().userAction, false)
            }
            is BuzzEvent.ShareEvent -> {
                getActionModel().shareNum = event.shareCount
                BuzzActionModel.notifyActionUpdate(IBuzzActionBarContract.ActionType.SHARE_VIEW, getActionModel().shareNum, false,
                        getActionModel().userAction, false)
            }
            is BuzzEvent.RepostEvent -> {
                getActionModel().repostNum = event.repostCount
                BuzzActionModel.notifyActionUpdate(IBuzzActionBarContract.ActionType.REPOST, getActionModel().repostNum, false,
                        getActionModel().userAction, false)
            }
            else -> {}
        }
    }

    /**
     * Intercept the action click when intercepting.
     */
    override fun doActionWithFlags(action: IBuzzActionBarContract.ActionType, detailParams: DetailActionParams?, isShowMenuBtn: Boolean?, isShowEditDeleteBtn: Boolean) {
        if (intercepting) {
            // A null interceptor yields null here, which falls to the else branch, so every action
            // is dropped.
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
