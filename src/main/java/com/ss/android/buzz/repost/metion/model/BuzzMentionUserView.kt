/*
 * Row view for one user who can be mentioned. The init block inflates layout i_ into this
 * ConstraintLayout and sets its size. bind fills the avatar, name, author badge and description
 * from a BuzzUser, then sends taps on the whole row to the presenter's onFollowClick.
 */
package com.ss.android.buzz.repost.metion.model

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.parseUserAuthorInfo
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionActionListener
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.i_.view.*
import kotlin.math.roundToInt

/**
 * A null context throws at construction because of the !! checks.
 */
class BuzzMentionUserView(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context!!, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.i_, this)
        val matchParent = ConstraintLayout.LayoutParams.MATCH_PARENT
        // Width fills the parent and height is 80dp converted to pixels and rounded, so at density
        // 2 it is 160 px.
        val minHeight = DimenUtils.dpToPx(context!!, 80f).roundToInt()
        val layoutParams = LayoutParams(matchParent, minHeight)
        setLayoutParams(layoutParams)
    }

    fun bind(data: BuzzUser, presenter: MentionActionListener) {
        AppImageLoader.load(comment_pick_avatar.getAvatarIcon().newRequest().placeholder(R.drawable.a0y), data.avatarUrl)
        followers.visibility = View.GONE
        name.setName(data.name)
        name.setAuthorType(data.authInfo.parseUserAuthorInfo()?.authType)
        // The description shows only for non-null, non-empty text. Otherwise it is set to GONE so
        // it takes no space.
        if (!TextUtils.isEmpty(data.description)) {
            description.visibility = View.VISIBLE
            description.text = data.description
        } else {
            description.visibility = View.GONE
        }
        // A fresh listener is set on each bind, so a recycled row reports the user from its latest
        // bind.
        setOnClickListener(PresenterClickListener(presenter, data))
    }

    class PresenterClickListener(private val presenter: MentionActionListener, private val user: BuzzUser) : OnClickListener {
        override fun onClick(v: View?) {
            presenter.onFollowClick(user)
        }
    }
}
