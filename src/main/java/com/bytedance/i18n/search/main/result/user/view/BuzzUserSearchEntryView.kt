/*
 * Draws one user search row: avatar, name with an optional author badge, description, follower
 * count and a follow control. The adapter calls bind for each row with the user, whether that user
 * is the bound account, and the row's event helper. The follow control is hidden for the bound
 * account. For any other user, a follow presenter is built on the follow view with the given event
 * helper, reset, and bound to a follow model built from the user.
 */
package com.bytedance.i18n.search.main.result.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.parseUserAuthorInfo
import com.ss.android.buzz.toFollowModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.ms.view.*
import kotlin.math.roundToInt

class BuzzUserSearchEntryView(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : ConstraintLayout(context, attributeSet, i) {

    init {
        inflate(context, R.layout.ms, this)
        setLayoutParams(ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 80.0f).roundToInt()))
        setBackgroundColor(ContextCompat.getColor(context, R.color.yi))
    }

    /**
     * Null or empty text hides the description view instead of showing it blank.
     */
    private fun setDescription(str: String?) {
        if (str.isNullOrEmpty()) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = str
        }
    }

    fun bind(data: BuzzUser, isAccountBound: Boolean, eventParamHelper: EventParamHelper) {
        AppImageLoader.loadImage(
            findViewById<AvatarView>(R.id.search_avatar)!!.getAvatarIcon().placeholder(R.drawable.a0y),
            data.avatarUrl
        )
        name.setName(data.name)
        // The author type is pushed to the name view only when the blue-icon setting is on. When
        // the setting is off, setAuthorType is not called on this bind.
        if (BuzzSPModel.isShowBlueIconEnable.value) {
            name.setAuthorType(parseUserAuthorInfo(data.authorInfo)?.authType)
        }
        setDescription(data.description)
        // Unlike the pick row, a null count shows as a formatted 0, and there is no check for
        // negative counts.
        followers.text = context.getString(
            R.string.ox,
            AppViewUtils.formatCount(context, data.followersCount ?: 0L)
        )
        if (isAccountBound) {
            follow_view.visibility = View.GONE
        } else {
            follow_view.visibility = View.VISIBLE
            // A new presenter is built on each bind, so a recycled row gets a fresh presenter tied
            // to the current user and helper rather than the previous user's.
            val presenter = ServiceFactory.getService(FollowPresenterFactory::class.java)
                .buildFollowPresenter(follow_view, eventParamHelper, 1, false)
            presenter.reset()
            presenter.bindView(
                toFollowModel(data, ServiceFactory.getService(AccountService::class.java).isAccountBound(data.userId))
            )
        }
    }
}
