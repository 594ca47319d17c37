package com.ss.android.application.app.opinions.hashtag.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import id.co.quavinia.R

/**
 * A follow button: "Follow" or "Following" (selected); while a follow request runs it waits,
 * disabled, until the next state is set.
 */
class TBFollowButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    private var following = false

    init {
        setFollowing(false)
    }

    fun isFollowing(): Boolean = following

    fun setFollowing(following: Boolean) {
        this.following = following
        isSelected = following
        isEnabled = true
        setText(if (following) R.string.hashtag_following else R.string.hashtag_follow)
    }

    fun toggleFollowing() {
        setFollowing(!following)
    }

    fun startLoading() {
        isEnabled = false
        setText(R.string.hashtag_follow_loading)
    }
}
