package com.ss.android.buzz.feed.component.follow

import android.animation.Animator
import android.content.Context
import com.ss.android.buzz.Resettable
import com.ss.android.uilib.indicator.FollowIndicator

interface FollowComponent {
    /**
     * Bound to a view, attached and detached, and resettable through Resettable.
     */
    /**
     * A follow button's presenter as the recommended-users rows name it: bindView gives it its
     * user, bind readies the button.
     */
    interface Presenter {
        fun bindView(model: FollowModel)

        fun bind()
    }

    interface FollowPresenter : Resettable, Presenter {
        fun bindAction(listener: FollowIndicator)

        override fun bindView(model: FollowModel)

        override fun bind() = reset()

        fun onAttach()

        fun onDetach()

        fun setFollowState(n: Int)

        /** Readies the button before its user is bound (the star card's name for [bind]). */
        fun start() = bind()
    }

    /** The follow button as the star card names it. */
    interface IFollowView : FollowView2

    interface FollowView2 {
        val ctx: Context

        var presenter: FollowPresenter

        var followStatus: Int

        fun bindFollowData(data: FollowModel)

        fun setEnable(enable: Boolean)

        fun setViewStyle(style: Int)

        /**
         * Implementers must keep the setVisiable spelling exactly as declared.
         */
        fun setVisiable(visibility: Int)

        /**
         * The flag defaults to false when left out.
         */
        fun updateStatus(status: Int, isWebViewMode: Boolean = false)

        fun animateWidth(width: Int, listener: Animator.AnimatorListener?, duration: Long, delayTime: Long)
    }
}
