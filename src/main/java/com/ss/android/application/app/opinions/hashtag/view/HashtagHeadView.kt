/*
 * Header for a hashtag page that shows the hashtag's avatar, name, follower and post counts and a
 * follow button, and reports follow toggles through a callback. bind fills every view from a
 * HashtagInfo and attaches the click listener. The owner can then change the state with
 * setFollowing and addFollowerCount without rebinding.
 */
package com.ss.android.application.app.opinions.hashtag.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.application.app.image.AvatarImageLoader
import com.ss.android.application.app.opinions.hashtag.model.HashtagInfo
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class HashtagHeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Receives the button's new state after each follow tap, once the button has already toggled
     * itself.
     */
    interface HashtagHeadClickCallback {
        fun onFollowingChanged(isFollowing: Boolean)
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this inflation
     * must stay above the findViewById properties. Otherwise they would find nothing and the !!
     * would throw.
     */
    init {
        View.inflate(context, R.layout.hashtag_header_layout, this)
    }

    private val iconView: SSImageView = findViewById(R.id.hashtag_icon)!!
    private val titleView: SSTextView = findViewById(R.id.hashtag_title)!!
    private val followButton: TBFollowButton = findViewById(R.id.hashtag_head_follow)!!
    private val followerCountView: SSTextView = findViewById(R.id.hashtag_follower_count)!!
    private val postCountView: SSTextView = findViewById(R.id.hashtag_post_count)!!
    private val postCountTextView: SSTextView = findViewById(R.id.hashtag_post_count_text)!!
    /**
     * Local copy of the follower count that addFollowerCount adjusts. It can go negative, and only
     * the displayed text is clamped.
     */
    private var followerCount: Int = 0
    var hashtagHeadClickCallback: HashtagHeadClickCallback? = null

    /**
     * If avatarSize is zero or negative, the image view is used without withSize. The follow
     * button shows following only when userSubscription is exactly 1.
     */
    fun bind(hashtagInfo: HashtagInfo, avatarSize: Int) {
        val avatar = hashtagInfo.avatar
        if(avatarSize <= 0) {
            AvatarImageLoader.load(iconView, avatar)
        } else {
            AvatarImageLoader.load(iconView.withSize(avatarSize), avatar)
        }

        val title = hashtagInfo.displayName()
        titleView.text = title
        followerCount = hashtagInfo.followerCount
        followerCountView.text = followerCount.toString()
        postCountView.text = hashtagInfo.talkCount.toString()
        postCountTextView.text = resources.getString(R.string.profile_post)

        followButton.setFollowing(hashtagInfo.userSubscription == 1)
        // The follow click listener is attached here, not in init, so taps reach onClick only
        // after the first bind.
        followButton.setOnClickListener(this)
    }

    fun setFollowing(isFollowing: Boolean) {
        followButton.setFollowing(isFollowing)
    }

    /**
     * For example, a count of 1 plus -2 stores -1 and shows "0". A later +1 then stores 0, not 1.
     */
    fun addFollowerCount(addCount: Int) {
        followerCount += addCount
        followerCountView.text = if(followerCount > 0) followerCount.toString() else "0"
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.hashtag_head_follow -> {
                // The button toggles before the callback reads isFollowing, so the callback gets
                // the new state.
                followButton.toggleFollowing()
                hashtagHeadClickCallback?.onFollowingChanged(followButton.isFollowing())
            }
        }
    }
}
