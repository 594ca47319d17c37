/*
 * Fills one related-topic row. bind sets the title, avatar, follow button and click-through link
 * unconditionally. It then uses innerForumType to pick which of two text views to show. Type 2
 * topics that have a forum rank get a rank label. Every other handled case gets an info line built
 * from discussion, view or follower counts. Each info branch runs only with a non-null Context,
 * and formatCount supplies the pluralised view count.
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

class RelatedTopicViewHolder(val rootView: View, val context: Context?) : RecyclerView.ViewHolder(rootView) {
    fun bind(item: BuzzTopic, position: Int) {
        rootView.requireViewById<FollowView>(R.id.view_btn).setVisibility(View.VISIBLE)
        rootView.requireViewById<SSTextView>(R.id.tv_related_title).text = item.name
        rootView.requireViewById<BuzzTopicAvatarView>(R.id.iv_related_image).setLabelEnable(BuzzSettings.superTopicLabelConfig.value)
        rootView.requireViewById<BuzzTopicAvatarView>(R.id.iv_related_image).bindTopic(item)
        // The link opens with the clicked view's own context, so this works even when the
        // constructor Context is null.
        rootView.setOnClickListener { openUrl(item.link, it.context) }
        // Types 2, 0 and 3 each set the visibility of both tv_super_topic_label and
        // tv_related_info. Any other type, or a null Context, leaves both as they were.
        when (item.innerForumType) {
            2 -> if (context != null) {
                // Without a forum rank the row shows the discussion count with the super-topic
                // plural, which is chosen from talkCount narrowed to Int.
                if (item.forumRank == null) {
                    rootView.requireViewById<SSTextView>(R.id.tv_super_topic_label).setVisibility(View.GONE)
                    rootView.requireViewById<SSTextView>(R.id.tv_related_info).setVisibility(View.VISIBLE)
                    val talks = AppViewUtils.formatCount(context, item.talkCount)
                    val quantityString = context.resources.getQuantityString(R.plurals.super_topic_discussion_count, item.talkCount.toInt(), talks.toLowerCase())
                    rootView.requireViewById<SSTextView>(R.id.tv_related_info).text = quantityString
                } else {
                    rootView.requireViewById<SSTextView>(R.id.tv_related_info).setVisibility(View.GONE)
                    rootView.requireViewById<SSTextView>(R.id.tv_super_topic_label).setVisibility(View.VISIBLE)
                    // Builds the title, a space, then No. and the rank, so a title Music with rank
                    // 3 gives Music No.3. A null title leaves a leading space, and a null rank
                    // shows 0.
                    rootView.requireViewById<SSTextView>(R.id.tv_super_topic_label).text = StringBuilder().apply {
                        append(item.forumRank?.title ?: "")
                        append(" ")
                        append("No.")
                        append((item.forumRank?.currentRank ?: 0).toString())
                    }.toString()
                }


            }

            0 -> if (context != null) {
                val rankCount = formatCount(context, item.viewCount)
                val follower = context.resources.getQuantityString(R.plurals.topic_follower_count, item.followerCount.toInt(), AppViewUtils.formatCount(context, item.followerCount)).toLowerCase()
                rootView.requireViewById<SSTextView>(R.id.tv_super_topic_label).setVisibility(View.GONE)
                rootView.requireViewById<SSTextView>(R.id.tv_related_info).setVisibility(View.VISIBLE)

                // Zero counts are dropped. Views 0 with followers 4 shows only the follower text,
                // and two nonzero counts are joined by a middle dot. When both are zero the line
                // collapses with GONE rather than keeping its space.
                when {
                    item.viewCount == 0L && item.followerCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_related_info).setVisibility(View.GONE)
                    }
                    item.viewCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_related_info).setText(follower)
                    }
                    item.followerCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_related_info).setText(rankCount)
                    }
                    else -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_related_info).setText("$rankCount · $follower")
                    }

                }
            }


            // Same rules as type 0, with the discussion count taking the place of followers.
            3 -> if (context != null) {
                val rankCount = formatCount(context, item.viewCount)
                val talkCount = AppViewUtils.formatCount(context, item.talkCount).let { context.resources.getQuantityString(R.plurals.topic_discussion_count, item.talkCount.toInt(), it.toLowerCase()) }
                rootView.requireViewById<SSTextView>(R.id.tv_super_topic_label).setVisibility(View.GONE)
                rootView.requireViewById<SSTextView>(R.id.tv_related_info).setVisibility(View.VISIBLE)
                when {
                    item.viewCount == 0L && item.talkCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_related_info).setVisibility(View.GONE)
                    }
                    item.viewCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_related_info).setText(talkCount)
                    }
                    item.talkCount == 0L -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_related_info).setText(rankCount)
                    }
                    else -> {
                        rootView.requireViewById<SSTextView>(R.id.tv_related_info).setText("$rankCount · $talkCount")
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * The view count comes from a plurals resource. The plural form is chosen from count narrowed
     * to Int, while the number shown is formatted from the full Long.
     */
    private fun formatCount(context: Context, count: Long) =
        context.resources.getQuantityString(R.plurals.topic_view_count, count.toInt(), AppViewUtils.formatCount(context, count))
}
