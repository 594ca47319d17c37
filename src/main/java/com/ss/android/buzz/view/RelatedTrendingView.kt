/*
 * Shows a related topic as a clickable row. bind clears the view and inflates one of two layouts,
 * chosen by whether the topic has an answeredName. It then fills the avatar, topic name and user
 * name, and builds one stats line whose content depends on innerForumType. Views are found with
 * nullable lookups, so a layout without a given id just skips that part. Clicking the row opens
 * the topic's link with the statistics parameters passed to bind.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.topic.BuzzTopicAvatarView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R

class RelatedTrendingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private fun inflateDefaultLayout() {
        inflate(context, R.layout.a0t, this)
    }

    private fun inflateAnsweredLayout() {
        inflate(context, R.layout.a0u, this)
    }

    fun bind(item: BuzzTopic, trendingLabelEnable: Boolean, eventParamHelper: EventParamHelper) {
        // The layout depends on whether answeredName is present. Each call drops the earlier
        // layout and inflates again.
        removeAllViews()
        if (!item.answeredName.isNullOrEmpty()) {
            inflateAnsweredLayout()
        } else {
            inflateDefaultLayout()
        }
        // The avatar gets the label flag before the topic is bound to it.
        findViewById<BuzzTopicAvatarView>(R.id.iv_preview)?.let { view ->
            view.setLabelEnable(trendingLabelEnable)
            view.bindTopic(item)
        }
        findViewById<SSTextView>(R.id.tv_topic_name)?.let { view ->
            view.text = item.name
        }
        // Only the answered layout has its user name filled; the default layout keeps what it had
        // when inflated.
        if (!item.answeredName.isNullOrEmpty()) {
            findViewById<SSTextView>(R.id.tv_user_name)?.let { view ->
                view.text = item.answeredName
            }
        }
        // Each branch writes into tv_views. Because the layout was just inflated, a case that sets
        // nothing leaves the view as the layout defines it.
        when (item.innerForumType) {
            // members count and rank label
            2 -> {
                // The plural form is chosen from the follower count as an Int, while the number
                // shown is the formatted display count, upper-cased, with a trailing space.
                val fans = context.resources.getQuantityString(R.plurals.a1, item.followerCount.toInt(), AppViewUtils.getDisplayCount(context, item.followerCount).toUpperCase() + " ")
                val rank = item.forumRank
                // A rank wins over the follower line: tv_views is hidden and the label shows the
                // rank title and number, with an empty title and rank 0 when those are null. With
                // no rank and zero followers, nothing is changed.
                if (rank != null) {
                    findViewById<SSTextView>(R.id.tv_views)?.visibility = View.GONE
                    findViewById<SSTextView>(R.id.tv_super_topic_label)?.let { view ->
                        view.visibility = View.VISIBLE
                        view.text = "${rank.title ?: ""} No.${item.forumRank?.currentRank ?: 0}"
                    }
                } else if (item.followerCount != 0L) {
                    findViewById<SSTextView>(R.id.tv_views)?.let { view ->
                        view.visibility = View.VISIBLE
                        view.text = fans
                    }
                }
            }
            // views and talk count
            3 -> {
                val userCount = AppViewUtils.getDisplayCount(context, item.viewCount).toUpperCase()
                val views = context.resources.getQuantityString(R.plurals.e, item.viewCount.toInt(), userCount)
                val participants = context.resources.getQuantityString(R.plurals.a2, item.talkCount.toInt(), AppViewUtils.getDisplayCount(context, item.talkCount).toUpperCase())
                // If both counts are zero the line is hidden. If one is zero, only the other is
                // shown; for example, viewCount 0 and talkCount 5 show only the participants text.
                // If both are nonzero, they are joined with a middle dot.
                if (item.viewCount == 0L && item.talkCount == 0L) {
                    findViewById<SSTextView>(R.id.tv_views)?.visibility = View.GONE
                } else {
                    findViewById<SSTextView>(R.id.tv_views)?.let { view ->
                        view.visibility = View.VISIBLE
                        if (item.viewCount != 0L && item.talkCount != 0L) {
                            view.text = "$views \u00b7 $participants"
                        } else if (item.viewCount == 0L) {
                            view.text = participants
                        } else if (item.talkCount == 0L) {
                            view.text = views
                        }
                    }
                }
            }
            // views and followers
            else -> {
                val userCount = AppViewUtils.getDisplayCount(context, item.viewCount).toUpperCase()
                val views = context.resources.getQuantityString(R.plurals.e, item.viewCount.toInt(), userCount)
                // The whole follower string is lower-cased, unlike the upper-cased view count.
                val followCount = context.resources.getQuantityString(R.plurals.i, item.followerCount.toInt(), AppViewUtils.getDisplayCount(context, item.followerCount)).toLowerCase()
                // Follows the same rules as type 3, with followerCount in place of talkCount.
                if (item.viewCount == 0L && item.followerCount == 0L) {
                    findViewById<SSTextView>(R.id.tv_views)?.visibility = View.GONE
                } else {
                    findViewById<SSTextView>(R.id.tv_views)?.let { view ->
                        view.visibility = View.VISIBLE
                        if (item.viewCount != 0L && item.followerCount != 0L) {
                            view.text = "$views \u00b7 $followCount"
                        } else if (item.viewCount == 0L) {
                            view.text = followCount
                        } else if (item.followerCount == 0L) {
                            view.text = views
                        }
                    }
                }
            }
        }

        // The listener is set again on every bind, so a click opens the link of the last bound
        // item.
        setOnClickListener {
            openUrl(item.link, it.context, StatisticBundleHelper.putParams(Bundle(), eventParamHelper))
        }
    }
}
