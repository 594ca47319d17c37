/*
 * Shows one user row in a pick list: avatar, name, and either a recommendation reason or the
 * user's description with a follower count. bind changes the views only when the item's user data
 * exists. With null data the row keeps whatever it showed before. The row is full width and 80dp
 * high, and its background colour is set once at construction.
 */
package com.bytedance.i18n.search.main.result.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.search.ugc.user.model.SearchUserItem
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BuzzUser
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.mr.view.*
import kotlin.math.roundToInt

class BuzzUserPickEntryView(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : ConstraintLayout(context, attributeSet, i) {

    init {
        inflate(context, R.layout.mr, this)
        setLayoutParams(ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 80.0f).roundToInt()))
        setBackgroundColor(ContextCompat.getColor(context, R.color.yi))
    }

    private fun setAvatar(buzzUser: BuzzUser) {
        AppImageLoader.loadImage(
            findViewById<AvatarView>(R.id.search_avatar)!!.getAvatarIcon().placeholder(R.drawable.a0y),
            buzzUser.avatarUrl
        )
    }

    /**
     * Null or empty text hides the description entirely instead of leaving a blank line.
     */
    private fun setDescription(str: String?) {
        if (str.isNullOrEmpty()) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = str
        }
    }

    private fun setFollowers(buzzUser: BuzzUser) {
        // A negative count blanks the text. A null count is treated as 0 and shown formatted as
        // zero.
        if ((buzzUser.followersCount ?: 0L) < 0L) {
            followers.text = ""
        } else {
            followers.text = context.getString(
                R.string.ox,
                AppViewUtils.formatCount(context, buzzUser.followersCount ?: 0L)
            )
        }
    }

    fun bind(item: SearchUserItem.UserItem) {
        val user = item.user.data
        if (user != null) {
            setAvatar(user)
            name.text = user.name
            val reason = item.user.recTypeContent
            // The reason takes the description slot and followers are hidden only when the reason
            // is non-empty and the item is not highlighted. A highlighted item falls back to the
            // user's own description and follower count.
            if (reason != null && reason.isNotEmpty() && !item.highlighted) {
                setDescription(item.user.recTypeContent)
                followers.visibility = View.GONE
            } else {
                setDescription(user.description)
                followers.visibility = View.VISIBLE
                setFollowers(user)
            }
        }
    }
}
