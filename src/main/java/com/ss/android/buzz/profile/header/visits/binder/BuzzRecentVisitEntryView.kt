/*
 * Shows one recent-visit row: a full-width, 80dp-high ConstraintLayout that inflates its layout
 * once and is filled later by bind with a BuzzProfile. bind sets the avatar, the name, an optional
 * author badge, the description and a relative visit time. It also installs a click listener that
 * routes to the profile page, and it either hides the follow button or wires a new follow
 * presenter to it. RecentVisitAdapter creates these views and calls bind for each item.
 */
package com.ss.android.buzz.profile.header.visits.binder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.helper.toFollowModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.uilib.util.RelativeTimeFormatter
import id.co.quavinia.R
import kotlinx.android.synthetic.main.jz.view.*
import kotlin.math.roundToInt

class BuzzRecentVisitEntryView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.jz, this)
        // Height is a fixed 80dp converted to pixels and rounded, for example 220px at density
        // 2.75, and the width matches the parent.
        val size = DimenUtils.dpToPx(context!!, 80f).roundToInt()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, size)
    }

    /**
     * An empty or null description is hidden with GONE, so the row reserves no space for it.
     */
    private fun setDescription(des: String?) {
        if (!des.isNullOrEmpty()) {
            description.visibility = View.VISIBLE
            description.text = des
        } else {
            description.visibility = View.GONE
        }
    }

    fun bind(data: BuzzProfile, isFollowStatus: Boolean, eventParamHelper: EventParamHelper) {
        profile_avatar.getAvatarIcon().placeholder(R.drawable.a0y).circleCrop().loadModel(data.avatarUrl)
        setOnClickListener(ProfileClickListener(data, eventParamHelper))
        name.setName(data.name.orEmpty())
        // The author-type badge is applied only when the blue-icon preference is on; otherwise
        // setAuthorType is not called at all.
        val followEnable = BuzzSPModel.isShowBlueIconEnable.value
        if (followEnable) {
            name.setAuthorType(data.authType)
        }
        setDescription(data.authInfos)
        // The followers view shows how long ago data.timestamp was, formatted with the application
        // context rather than this view's context.
        followers.text = RelativeTimeFormatter(AppInit.appContext).formatTimeAgo(data.timestamp)

        // A follow presenter is built on every bind, and reset is called before bindView attaches
        // the profile's follow model, whose userId falls back to 0.
        if (isFollowStatus) {
            follow_view.visibility = View.GONE
        } else {
            follow_view.visibility = View.VISIBLE
            ServiceFactory.getService(FollowPresenterFactory::class.java)
                .buildFollowPresenter(follow_view as FollowView, eventParamHelper, 1, false)
                .apply {
                    reset()
                    bindView(data.toFollowModel())
                }
        }

    }

    inner class ProfileClickListener(
        private val profile: BuzzProfile,
        private val eventParamHelper: EventParamHelper
    ) : OnClickListener {
        override fun onClick(view: View?) {
            // Opens the profile route. user_id is added only when the profile has one, and the
            // event parameters go into the same argument bundle so the destination receives the
            // tracking context.
            openUrl("//buzz/user_profile_v2", context) {
                profile.userId?.also { userId ->
                    putLong("user_id", userId)
                }
                StatisticBundleHelper.putEventParams(this, eventParamHelper)
            }
        }
    }
}
