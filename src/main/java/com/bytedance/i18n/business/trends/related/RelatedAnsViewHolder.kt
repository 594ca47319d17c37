/*
 * Fills one related-topic row that also shows an answerer's name. bind first sets the title,
 * avatar, follow button and click-through link. Only when a Context was supplied does it go on to
 * write a stats line and then the answered name. What the stats line holds depends on the topic's
 * innerForumType and on which of its counts are zero. The private formatCount builds the
 * view-count part of that line.
 */
package com.bytedance.i18n.business.trends.related

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.topic.BuzzTopicAvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R

class RelatedAnsViewHolder(val rootView: View, val context: Context?) : RecyclerView.ViewHolder(rootView) {
    fun bind(item: BuzzTopic, position: Int) {
        rootView.requireViewById<FollowView>(R.id.view_btn).setVisibility(View.VISIBLE)
        rootView.requireViewById<SSTextView>(R.id.tv_related_title).text = item.name
        // The click opens item.link with the clicked view's own context rather than the nullable
        // constructor one.
        rootView.setOnClickListener { openUrl(item.link, it.context) }
        rootView.requireViewById<BuzzTopicAvatarView>(R.id.iv_related_image).setLabelEnable(BuzzSettings.superTopicLabelConfig.value)
        rootView.requireViewById<BuzzTopicAvatarView>(R.id.iv_related_image).bindTopic(item)
        // Without a Context nothing below runs, so the stats line and the answered name are left
        // as an earlier bind set them.
        if(context==null) return
        // Only types 0 and 3 write the stats line; any other type leaves it unchanged.
        when (item.innerForumType) {
            0 -> if (context != null) {
                val rankCount = formatCount(context, item.viewCount)
                // The plural form is chosen from the follower count narrowed to Int, while the
                // number shown is formatted from the full Long. The finished label is lower-cased.
                val follower = context.resources.getQuantityString(R.plurals.topic_follower_count, item.followerCount.toInt(), AppViewUtils.formatCount(context, item.followerCount)).toLowerCase()
                rootView.requireViewById<SSTextView>(R.id.tv_views_discussion).setVisibility(View.VISIBLE)
                when {
                    // Zero counts are dropped from the line. Views 0 and followers 5 shows only
                    // the follower text, and views 12 with followers 3 shows both joined by a
                    // middle dot. When both are zero the line is hidden with INVISIBLE, so the row
                    // keeps its height.
                    item.viewCount == 0L && item.followerCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_views_discussion).setVisibility(View.INVISIBLE)
                    }
                    item.viewCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_views_discussion).setText(follower)
                    }
                    item.followerCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_views_discussion).setText(rankCount)
                    }
                    else -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_views_discussion).setText("$rankCount · $follower")
                    }
                }
            }

            // Follows the same zero rules as type 0, with the discussion count taking the place of
            // followers.
            3 -> if (context != null) {
                val rankCount = formatCount(context, item.viewCount)
                val talkCount = AppViewUtils.formatCount(context, item.talkCount).let { context.resources.getQuantityString(R.plurals.topic_discussion_count, item.talkCount.toInt(), it.toLowerCase()) }
                rootView.requireViewById<SSTextView>(R.id.tv_views_discussion).setVisibility(View.VISIBLE)

                when {
                    item.viewCount == 0L && item.talkCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_views_discussion).setVisibility(View.INVISIBLE)
                    }
                    item.viewCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_views_discussion).setText(talkCount)
                    }
                    item.talkCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_views_discussion).setText(rankCount)
                    }
                    else -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_views_discussion).setText("$rankCount · $talkCount")
                    }
                }
            }

            else -> {
            }
        }
        // This is set last, so it is reached only when a Context was given.
        rootView.requireViewById<SSTextView>(R.id.tv_answered_name).text = item.answeredName
    }

    // 0 and 1 take the singular label, everything else the plural one
    private fun formatCount(context: Context, count: Long) = if (count in 0..1) {
        // Negative counts fall outside 0..1 and take the plural label. The formatted number always
        // comes first, so 12 gives the formatted 12, a space, then the topic_views string.
        String.format("%s %s", AppViewUtils.formatCount(context, count), context.getString(R.string.topic_view))
    } else {
        String.format("%s %s", AppViewUtils.formatCount(context, count), context.getString(R.string.topic_views))
    }
}
