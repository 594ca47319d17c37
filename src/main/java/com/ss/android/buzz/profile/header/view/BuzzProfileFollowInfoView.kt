/*
 * Shows a profile's following and follower counts in two tappable blocks and opens the matching
 * list when one is tapped. setProfile stores the profile and renders both counts through setters
 * that clamp negatives to zero and write the clamped value back into the stored profile, so the
 * text and the profile stay in step. Later follow changes go through the same setters.
 * reportStats(true) sends show events for zero counts, and if no profile is loaded yet it defers
 * them until the next setProfile through pendingReport. The click listeners read the profile only
 * when tapped, so taps before setProfile do nothing.
 */
package com.ss.android.buzz.profile.header.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.router.openUrlWithExtras
import com.google.android.flexbox.FlexboxLayout
import com.ss.android.buzz.event.send
import com.ss.android.buzz.profile.ZeroFollowerClickEvent
import com.ss.android.buzz.profile.ZeroFollowerShowEvent
import com.ss.android.buzz.profile.ZeroFollowingClickEvent
import com.ss.android.buzz.profile.ZeroFollowingShowEvent
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.isSelf
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R

class BuzzProfileFollowInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * The profile object itself is held, not a copy, so the count setters and
     * adjustForumFollowingsCount change the caller's object.
     */
    private var profile: BuzzProfile? = null

    // Set when empty counts should be reported before the profile has been loaded
    private var pendingReport = false

    /**
     * Holds the view explicitly and reads its profile at click time, so a tap always uses the most
     * recently set profile.
     */
    private class FollowingsClickListener(
        debounceInterval: Long,
        private val followInfoView: BuzzProfileFollowInfoView
    ) : DebouncedClickListener(debounceInterval) {
        override fun doClick(view: View?) {
            view?.let {
                followInfoView.openFollowingsList(followInfoView.profile)
            }
        }
    }

    private class FollowersClickListener(
        debounceInterval: Long,
        private val followInfoView: BuzzProfileFollowInfoView
    ) : DebouncedClickListener(debounceInterval) {
        override fun doClick(view: View?) {
            view?.let {
                followInfoView.openFollowersList(followInfoView.profile)
            }
        }
    }

    /**
     * The layout must be inflated first, because setupClickListeners looks up child ids with
     * requireViewById, which throws when an id is absent.
     */
    init {
        inflate(context, R.layout.view_buzz_profile_follow_info, this)
        setupClickListeners()
    }

    /**
     * Sends one show event for each count that equals zero. With a null profile it sends nothing
     * and only sets pendingReport, so the check runs later in setProfile.
     */
    private fun reportEmptyCounts() {
        val profile = this.profile
        if (profile != null) {
            if (profile.followersCount == 0L) {
                ZeroFollowerShowEvent().send()
            }
            if (profile.followingsCount == 0L) {
                ZeroFollowingShowEvent().send()
            }
        } else {
            pendingReport = true
        }
    }

    private fun setupClickListeners() {
        requireViewById<LinearLayout>(R.id.ll_profile_following)
            .setOnClickListener(FollowingsClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
        requireViewById<LinearLayout>(R.id.ll_profile_followers)
            .setOnClickListener(FollowersClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    /**
     * Only the viewer's own profile reports empty counts. Other profiles return without setting
     * pendingReport.
     */
    fun reportStats(isSelf: Boolean) {
        if (!isSelf) {
            return
        }
        reportEmptyCounts()
    }


    /**
     * The counts are set before the deferred report runs, so the report sees clamped values. For
     * example, a follower count of -3 becomes 0 and sends ZeroFollowerShowEvent.
     */
    fun setProfile(profile: BuzzProfile) {
        this.profile = profile
        setFollowingCount(profile.followingsCount)
        setFollowersCount(profile.followersCount)

        if (pendingReport) {
            reportEmptyCounts()
            // Cleared after one use, so a deferred report fires only once per reportStats call.
            pendingReport = false
        }
    }

    private fun setFollowingCount(followingsCount: Long) {
        // A negative value becomes 0 both on screen and in the stored profile.
        val count = if (followingsCount < 0) 0L else followingsCount
        profile?.followingsCount = count
        requireViewById<TextView>(R.id.tv_profile_following).text =
            AppViewUtils.formatCount(context, count)
    }

    private fun openFollowingsList(profile: BuzzProfile?) {
        if (context == null || profile == null) {
            return
        }
        // The zero-following click event is sent before navigating, and the list still opens even
        // when the count is zero.
        if (profile.followingsCount <= 0) {
            ZeroFollowingClickEvent().send()
        }
        openUrlWithExtras("//topbuzz/subscribelist", context) {
            putBoolean("is_follower", false)
            putInt("anonymous_followers", 0)
            // A profile without a userId is passed to the route as id 0.
            putLong("user_id", profile.userId ?: 0L)
            putString("user_name", profile.name)
            putBoolean("is_private_account", profile.isForbidden)
        }
    }


    private fun openFollowersList(profile: BuzzProfile?) {
        if (context == null || profile == null) {
            return
        }
        // The check uses <= 0, but the setters already clamp the stored count, so after setProfile
        // it only fires at exactly 0.
        if (profile.followersCount <= 0) {
            ZeroFollowerClickEvent().send()
        }
        openUrlWithExtras("//topbuzz/subscribelist", context) {
            putBoolean("is_follower", true)
            // Unlike the followings route, this one passes the profile's real anonymous follower
            // count.
            putInt("anonymous_followers", profile.anonymousFollowers)
            putLong("user_id", profile.userId ?: 0L)
            putString("user_name", profile.name)
            putBoolean("is_private_account", profile.isForbidden)
        }
    }

    private fun setFollowersCount(followersCount: Long) {
        val count = if (followersCount < 0) 0L else followersCount
        profile?.followersCount = count
        requireViewById<TextView>(R.id.tv_profile_followers).text =
            AppViewUtils.formatCount(context, count)
        // The plural form of the title follows the clamped count, for example 1 selects the
        // singular entry.
        requireViewById<TextView>(R.id.tv_profile_followers_title).text = resources.getQuantityText(
            R.plurals.profile_followers,
            count.toInt() // Plurals doesn't support Long
        )
    }

    /**
     * Only the stored count changes, by one step with a floor of 0, and no text is updated. With
     * no profile the result is computed and dropped. For example, 0 with an unfollow gives -1,
     * which becomes 0.
     */
    fun adjustForumFollowingsCount(isFollow: Boolean) {
        val count = (profile?.forumFollowingsCount ?: 0L).let {
            if (isFollow) it + 1 else it - 1
        }.let {
            if (it < 0) 0L else it
        }
        profile?.forumFollowingsCount = count
    }

    /**
     * If the changed user is not this profile's user, or the profile has no id, the followings
     * count moves by one, but only when this is the viewer's own profile. Otherwise the follower
     * count of this profile moves by one.
     */
    fun onFollowChanged(userId: Long, isFollow: Boolean) {
        val selfId = profile?.userId
        if (selfId == null || userId != selfId) {
            if (profile?.isSelf() == true) {
                if (isFollow) {
                    profile?.apply {
                        setFollowingCount(followingsCount + 1)
                    }
                } else {
                    profile?.apply {
                        setFollowingCount(followingsCount - 1)
                    }
                }
            }
            return
        }
        // 关注用户数变化（不区分匿名关注或非匿名关注）
        if (isFollow) {
            // 关注+1
            profile?.apply {
                setFollowersCount(followersCount + 1)
            }

        } else {
            // 取关-1
            profile?.apply {
                // An unfollow at 0 followers gives -1, which setFollowersCount clamps back to 0.
                setFollowersCount(followersCount - 1)
            }

        }
    }


}
