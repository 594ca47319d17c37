/*
 * Hosts a recommended-follow card that starts out GONE and is inflated lazily from a ViewStub on
 * the first bind that has a non-empty recommendation list. The inflated BuzzUserRecommendCardView
 * and the presenter built by RecommendCardHelper are kept in fields and reused on later binds.
 * Each bind passes the current list to the presenter, wrapped in a new RecommendUserItem.
 */
package com.ss.android.buzz.recommenduser.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.business.category.tab.RecommendFollowView
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.recommenduser.RecommendCardHelper
import com.ss.android.buzz.recommenduser.RecommendUserContract.RecommendUserCallback
import com.ss.android.buzz.recommenduser.RecommendUserItem
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class BuzzRecommendFollowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RecommendFollowView {

    @JvmField
    var recommendPresenter: RecommendUserCallback? = null
    @JvmField
    var cardView: BuzzUserRecommendCardView? = null
    init {
        visibility = GONE
    }

    override fun bindRecommendUserData(
        data: RecommendFollowModel, helper: EventParamHelper, hideActions: Boolean, showHeader: Boolean
    ) {
        val followRecommendsList = data.followRecommendsList
        // An empty list leaves the view, the card and the presenter untouched.
        if (followRecommendsList.isNotEmpty()) {
            // The card and the presenter are set up together, so a later bind with both present
            // skips this block and keeps the hideActions and showHeader settings from the first
            // setup.
            if (cardView == null || recommendPresenter == null) {
                // The !! throws if the stub is absent. If the inflated view is not a
                // BuzzUserRecommendCardView, cardView stays null and so does the presenter.
                cardView = findViewById<ViewStub>(R.id.profile_recmd_user_card_stub)!!.inflate() as? BuzzUserRecommendCardView
                // 隐藏图标和更多按钮
                if (hideActions) {
                    cardView?.apply {
                        findViewById<View>(R.id.topic_recommend_item_icon)?.visibility = GONE
                        findViewById<View>(R.id.more)?.visibility = GONE
                    }
                }

                recommendPresenter =
                    cardView?.let { RecommendCardHelper.buildPresenter(data, helper, hideActions, showHeader, it) }

            }
            // The background colour is applied again on every bind, including binds that reuse the
            // card.
            cardView?.setCardBackgroundColor(Color.parseColor("#F4F5F6"))
            val item = RecommendUserItem().apply {
                profileItems = data.followRecommendsList
            }
            recommendPresenter?.onItemRemoved(item)
        }
    }
}
