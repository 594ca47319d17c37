/*
 * Builds the pieces of a horizontal recommended-user card: a list-item binder whose callback
 * forwards user events to a presenter, the presenter itself with its event parameters filled in,
 * and touch handling that keeps the list's horizontal scroll from triggering the activity's
 * slide-to-close gesture. The presenter from buildPresenter is what createCardAdapter wraps in
 * RecommendCardCallback.
 */
package com.ss.android.buzz.recommenduser

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.recommenduser.view.BuzzRecmdUserBinder
import com.ss.android.buzz.recommenduser.view.BuzzRecommendFollowView
import com.ss.android.buzz.recommenduser.view.BuzzUserRecommendCardView
import com.ss.android.framework.statistic.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

object RecommendCardHelper {
    /**
     * Forwards card events to the presenter: showing and dismissing a profile both go to
     * onProfileClick, and a follow change is forwarded only when stateChanged is true.
     */
    class RecommendCardCallback(val presenter: RecommendUserContract.RecommendUserCallback) : RecommendUserListener {
        override fun onProfileShown(
            user: ProfileInfoModel,
            helper: EventParamHelper
        ) {
            presenter.onProfileClick(user, helper)
        }

        override fun onFollowStateChanged(
            handler: FollowTarget,
            user: ProfileInfoModel,
            stateChanged: Boolean
        ) {
            if (stateChanged) presenter.onFollowClick(user, handler)
        }

        override fun onProfileDismissed(
            user: ProfileInfoModel,
            helper: EventParamHelper
        ) {
            presenter.onProfileClick(user, helper)
        }
    }

    /**
     * Returns a BuzzRecmdUserBinder that routes its user events through a new
     * RecommendCardCallback around the given presenter.
     */
    fun createCardAdapter(
        context: Context,
        helper: EventParamHelper,
        presenter: RecommendUserContract.RecommendUserCallback
    ): ItemViewBinder<ProfileInfoModel, *> =
        BuzzRecmdUserBinder(
            context,
            helper,
            RecommendCardHelper.RecommendCardCallback(presenter)
        )

    /**
     * Call this for every touch event on the card list; the enabled state set on ACTION_DOWN stays
     * in force until ACTION_UP or ACTION_CANCEL.
     */
    fun handleTouch(view: RecyclerView, context: Context?, e: MotionEvent) {
        val slideActivity = context as? BuzzAbsSlideCloseActivity
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Slide-back is allowed only when the list cannot scroll left any further; if it
                // is scrolled partway, a rightward swipe scrolls the list instead of closing the
                // activity.
                slideActivity?.setSlideBackEnabled(!view.canScrollHorizontally(-1))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                slideActivity?.setSlideBackEnabled(true)
            }
        }
    }

    fun buildPresenter(
        data: RecommendFollowModel,
        helper: EventParamHelper,
        isNewComponent: Boolean,
        buzzModel: Boolean,
        view: BuzzUserRecommendCardView
    ): RecommendUserContract.RecommendUserCallback {
        // Copies the caller's parameters into a new helper, so the puts below do not change the
        // helper that was passed in.
        val cardHelper = EventParamHelper(helper, BuzzRecommendFollowView::class.java.name)
        // A show_stage supplied by the caller is kept; only a missing one gets the default.
        if (cardHelper.getParam("show_stage") == null) {
            cardHelper.put("show_stage", "homepage_follow")
        }
        cardHelper.put("enter_profile_position", "user_homepage")
        cardHelper.put("media_id", data.mediaId)
        cardHelper.put("group_id", data.groupId)

        if (isNewComponent) {
            cardHelper.put("category_name", "512")
            cardHelper.put("source_chnid", "512")
        } else {
            cardHelper.put("source_chnid", "0")
        }

        // The checks run in order and the first match wins: buzzModel gives 0 even if
        // isNewComponent is also true; a new component gives 2; no source_type gives 1; otherwise
        // the "392" parameter is parsed, or -1 if it is missing.
        val source = if (buzzModel) {
            0
        } else if (isNewComponent) {
            2
        } else if (cardHelper.getParam("source_type") == null) {
            1
        } else {
            cardHelper.getParam("392")?.toInt() ?: -1
        }

        return RecommendUserBinder(view, cardHelper, source)
    }
}
