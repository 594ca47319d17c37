/*
 * Title bar for a hashtag page with back and share buttons and an info area holding the hashtag's
 * icon, name and follow button. Taps are forwarded through HashtagTitlebarClickCallback. bind
 * fills the info area from a HashtagInfo. setHashtagInfoVisible slides that area in or out by the
 * bar's height. The animating flag and the info area's visibility together decide whether a new
 * slide may start.
 */
package com.ss.android.application.app.opinions.hashtag.view

import android.animation.Animator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import com.ss.android.application.app.image.AvatarImageLoader
import com.ss.android.application.app.opinions.hashtag.model.HashtagInfo
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class HashtagTitlebarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    interface HashtagTitlebarClickCallback {
        fun onBackClicked(): Unit
        fun onShareClicked(): Unit
        fun onFollowingChanged(isFollowing: Boolean): Unit
    }

    /**
     * This inflation has to run before the findViewById properties below, because Kotlin runs
     * initializers in declaration order.
     */
    init {
        View.inflate(context, R.layout.hashtag_titlebar_layout, this)
    }

    private val backButton: SSImageView = findViewById(R.id.hashtag_titlebar_back)!!
    private val shareButton: SSImageView = findViewById(R.id.hashtag_titlebar_share)!!
    private val iconView: SSImageView = findViewById(R.id.hashtag_titlebar_icon)!!
    private val nameView: SSTextView = findViewById(R.id.hashtag_titlebar_name)!!
    private val followButton: TBFollowButton = findViewById(R.id.hashtag_titlebar_follow)!!
    private val infoLayout: LinearLayout = findViewById(R.id.hashtag_titlebar_info)!!
    /**
     * Set while a slide is running. Calls made during a slide are ignored, and the flag is cleared
     * in onAnimationEnd.
     */
    private var animating: Boolean = false
    var hashtagTitlebarClickCallback: HashtagTitlebarClickCallback? = null

    /**
     * This block comes after the view properties so the buttons exist when listeners are attached.
     * It sets 4dp of horizontal padding and keeps the vertical padding.
     */
    init {
        orientation = HORIZONTAL
        val padding = DimensionUtils.dpToPx(4, context).toInt()
        setPadding(padding, paddingTop, padding, paddingBottom)
        backButton.setOnClickListener(this)
        shareButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.hashtag_titlebar_back -> {
                hashtagTitlebarClickCallback?.onBackClicked()
            }

            R.id.hashtag_titlebar_share -> {
                hashtagTitlebarClickCallback?.onShareClicked()
            }

            // This branch is reached only after bind has set this view as the follow button's
            // listener. The button toggles before the callback reads its state.
            R.id.hashtag_titlebar_follow -> {
                followButton.toggleFollowing()
                hashtagTitlebarClickCallback?.onFollowingChanged(followButton.isFollowing())
            }
        }
    }

    /**
     * The avatar is sized only for positive avatarSize, and following means userSubscription is
     * exactly 1. TextUtils.isEmpty treats a null shareUrl as empty, so the share button is hidden
     * then.
     */
    fun bind(hashtagInfo: HashtagInfo, avatarSize: Int) {
        val avatar = hashtagInfo.avatar

        if(avatarSize <= 0) {
            AvatarImageLoader.load(iconView, avatar)
        } else {
            AvatarImageLoader.load(iconView.withSize(avatarSize), avatar)
        }

        val name = hashtagInfo.displayName()

        nameView.text = name
        followButton.setFollowing(hashtagInfo.userSubscription == 1)
        followButton.setOnClickListener(this)
        shareButton.visibility = if (TextUtils.isEmpty(hashtagInfo.shareUrl)) View.GONE else View.VISIBLE
    }
    fun setFollowing(isFollowing: Boolean) {
        followButton.setFollowing(isFollowing)
    }

    /**
     * The call returns without doing anything while a slide is running, when the bar has no height
     * yet (for example before layout), or when the info area already matches the request. A GONE
     * info area counts as neither showing nor hidden, so either request animates it.
     */
    fun setHashtagInfoVisible(visible: Boolean) {
        val showing = infoLayout.visibility == View.VISIBLE
        val hidden = infoLayout.visibility == View.INVISIBLE
        if (animating || height == 0 || (visible && showing) || (!visible && hidden)) {
            return
        }

        val startY: Int
        val endY: Int
        // With a bar 56px tall, showing slides the area from 56 up to 0. Hiding slides it from 0
        // down to 56, which moves it below the bar's own bounds.
        if (visible) {
            startY = height
            endY = 0
        } else {
            startY = 0
            endY = height
        }

        animating = true
        infoLayout.translationY = startY.toFloat()
        // The area is made visible before a hide as well, so a GONE area is drawn while it slides
        // out.
        infoLayout.visibility = View.VISIBLE
        infoLayout.animate()
                .setDuration(200)
                .translationY(endY.toFloat())
                .setInterpolator(DecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    // After hiding, the area becomes INVISIBLE and its offset returns to 0, so the
                    // next show starts from a known state. After showing, the offset is already 0.
                    override fun onAnimationEnd(animation: Animator) {
                        animating = false
                        if (!visible) {
                            infoLayout.visibility = View.INVISIBLE
                            infoLayout.translationY = 0f
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
                .start()
    }
}
