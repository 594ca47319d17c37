/*
 * Defines the view and presenter contract for the KOL recommendation list, generic over the
 * FollowItem subtype it shows. The presenter handles user, follow and finish clicks and item
 * binding. It drives the view through its loading, list, empty and refreshing states. It follows
 * the host lifecycle through onStart, onStop and onDestroy, and Resettable lets it be reset. The
 * view is also an ObservableAction, so it can emit actions to observers.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend

import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.PresenterView
import com.ss.android.buzz.Resettable
import com.ss.android.buzz.feed.component.action.ObservableAction
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FollowItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.KolRecommendPresenter2
import com.ss.android.framework.statistic.EventParamHelper

interface KolRecommendContract {
    interface View2<T : FollowItem> : PresenterView<Presenter<T>>, ObservableAction<Any> {
        fun showLoading()
        fun scrollToPosition(position: Int)
        fun showUserAvatar(user: BuzzUser, view: android.view.View)
        @SuppressWarnings("LongParameterList")
        fun reportImpression(
            baseEventParam: EventParamHelper,
            userActive: Boolean,
            kolScene: KOLScene,
            repository: KolRecommendRepository
        )
        /**
         * The presenter chooses needPad and scrollToTop on each call that hands the view a new
         * list.
         */
        fun showKolList(recommendList: List<T>, needPad: Boolean, scrollToTop: Boolean)
        fun isEmptyState(): Boolean
        fun hideLoading()
        fun showEmptyState()
        fun getMIsKOLListShowing(): Boolean
        fun setOnRefreshListener(listener: () -> Unit)
        fun setRefreshing(refreshing: Boolean)
        fun setVisible(visibility: Int)
    }

    interface Presenter<T : FollowItem> : Resettable {
        fun onUserClick(user: BuzzUser, anchor: android.view.View)
        /**
         * recommendMarker is nullable, so a follow click may arrive without any marker.
         */
        fun onFollowClick(user: BuzzUser, recommendMarker: RecommendMarker?)
        fun onItemBind(item: T)

        fun bindListener(impressionListener: KolRecommendPresenter2)
        /**
         * The callback defaults to a no-op, so callers that ignore the Boolean result can omit it.
         */
        fun onClickFinishRecommend(callback: (Boolean) -> Unit = {})
        val isLoading: Boolean

        /**
         * This is typed as List<FollowItem> rather than List<T>, so callers see base items
         * whatever T the presenter uses.
         */
        val recommendList: List<FollowItem>
        fun onStart()
        fun onStop()
        fun onDestroy()
        fun onRefresh()
        fun isEmpty(): Boolean
    }

    /**
     * Declares no members; it only tags an object passed along with a follow click.
     */
    interface RecommendMarker
}
