/*
 * Defines the contract between an action bar presenter and its view. The presenter receives drag
 * state, drag position with progress and direction, and visibility changes. The view is bound to a
 * presenter, performs one of the enumerated actions, and shows or hides the bar with or without
 * animation.
 */
package com.ss.android.buzz.feed.component.interactionbar

import com.ss.android.buzz.BuzzLifecycle
import com.ss.android.buzz.BuzzPresenter
import com.ss.android.buzz.feed.component.base.ComponentView
import com.ss.android.detailaction.DetailActionInfo

interface IBuzzActionBarContract {
    enum class ActionType {
        DIG_VIEW,
        COMMENT_VIEW,
        WHATSAPP_SHARE_VIEW,
        FAV_VIEW,
        BURY_VIEW,
        REPOST
    }

    interface ActionBarPresenter : BuzzPresenter<ActionBarView> {
        companion object

        fun onStateChanged(dragState: Int)
        fun onDragChanged(x: Float, y: Float, progress: Float, direction: Int)
        fun onVisibilityChanged(isVisible: Boolean)
    }

    interface ActionBarView : ComponentView<Any>, BuzzLifecycle {
        fun bindPresenter(presenter: BuzzActionBarPresenter)
        /**
         * Only the action type is required; callers omit the dislike detail, started flag and
         * not-interested flag when an action does not need them.
         */
        fun doAction(type: ActionType, dislikeDetail: DetailActionInfo? = null, started: Boolean? = null, showInNotInterestView: Boolean = false)
        fun setBarState(visible: Boolean, animated: Boolean)
        fun isSelected(): Boolean
        fun clear()
    }

}
