/*
 * A list row view that shows one topic: its title, an optional check mark, a line of count or
 * reason text, and an icon. The three public bind methods each take the topic out of their own
 * input and do nothing when it is null. Otherwise they pass it to updateTopic, which sets the
 * title and check mark and then calls updateCountText and setImage in turn. Views are looked up by
 * id on every bind, and every branch sets its text or visibility, so a rebind overwrites what the
 * previous topic left behind.
 */
package com.bytedance.i18n.search.main.result.topic.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.search.model.SearchTopicResponse
import com.bytedance.i18n.search.ugc.topic.item.TopicItem
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.isSuperTopic
import com.ss.android.buzz.topic.BuzzTopicAvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R

/**
 * The default values for attributeSet and defStyle let the view be built from code with only a
 * context.
 */
class BuzzTopicPickListDataItemView(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    SimpleImpressionConstraintLayout(context, attributeSet, defStyle) {

    init {
        inflate(context, R.layout.ma, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.yi))
    }

    /**
     * The first matching case wins, so a non-empty reason hides any count. Example: reason null,
     * onlineCount 5, not a super topic, talkCount 3 gives the formatted count, a space, and the
     * plural form chosen for 3.
     */
    private fun updateCountText(topic: BuzzTopic, reason: String?) {
        val title_posts = findViewById<TextView>(R.id.topic_title_posts)
        when {
            !reason.isNullOrEmpty() -> {
                title_posts?.text = reason
            } topic.onlineCount == 0L -> {
                title_posts?.text = context.getString(R.string.m4)
            } topic.isSuperTopic && topic.followerCount > 0 -> { // super topic
                title_posts?.text = AppViewUtils.formatCount(context, topic.followerCount) + " " + context.getString(R.string.aip)
            } !topic.isSuperTopic && topic.talkCount > 0 -> { // common topic
                // talkCount is passed twice: as an Int to pick the plural form and as the format
                // argument.
                val plural = rootView.resources.getQuantityString(
                    R.plurals.q, topic.talkCount.toInt(), topic.talkCount
                )
                title_posts?.text = AppViewUtils.formatCount(this.context, topic.talkCount) + " " + plural
            }
            else -> {
                // Setting empty text, rather than leaving the view alone, clears a count left from
                // an earlier bind.
                title_posts?.text = ""
            }
        }
    }

    /**
     * The default reason "" counts as empty in updateCountText, so the topic's counts are shown.
     */
    private fun updateTopic(topic: BuzzTopic, fromSug: Boolean, reason: String? = "") {
        // Super topics show their bare name, and all other topics get a leading '#'.
        findViewById<TextView>(R.id.topic_title)!!.text = if (topic.isSuperTopic) topic.name else "#${topic.name}"
        findViewById<AppCompatImageView>(R.id.topic_checked)!!.visibility = if (fromSug) View.VISIBLE else View.GONE
        updateCountText(topic, reason)
        setImage(topic)
    }

    fun bindTopicModel(data: SearchTopicResponse) {
        val topic = data.data
        if (topic != null) {
            // Search results never show the check mark and pass no reason.
            updateTopic(topic, false)
        }
    }

    fun bindUgcTopic(data: TopicItem.TopicTab) {
        val topic = data.topic.data
        if (topic != null) {
            // A selected tab drops the recommendation text, so counts show instead.
            val desc = if (data.selected) "" else data.topic.recTypeContent
            updateTopic(topic, data.fromSug, desc)
        }
    }

    fun bindUgcTopicAlt(data: TopicItem.TopicHit) {
        val topic = data.topic.data
        if (topic != null) {
            // Pinned hits drop the recommendation text in the same way.
            updateTopic(topic, data.fromSug, if (data.pinned) "" else data.topic.recTypeContent)
        }
    }

    private fun setImage(topic: BuzzTopic) {
        // The plain icon is reset before choosing which of the two icon views stays visible, and
        // only one of them is visible at a time.
        findViewById<SSImageView>(R.id.topic_icon)!!.reset()
        if (topic.background != null && !TextUtils.isEmpty(topic.background?.getFirstUrl())) {
            // The label setting is read from the stored config on each bind.
            findViewById<BuzzTopicAvatarView>(R.id.topic_icon_with_bg)!!.setLabelEnable(
                BuzzSPModel.superTopicLabelConfig.value)
            findViewById<BuzzTopicAvatarView>(R.id.topic_icon_with_bg)!!.bindTopic(topic)
            findViewById<BuzzTopicAvatarView>(R.id.topic_icon_with_bg)!!.visibility = View.VISIBLE
            findViewById<SSImageView>(R.id.topic_icon)!!.visibility = View.GONE
        } else {
            findViewById<BuzzTopicAvatarView>(R.id.topic_icon_with_bg)!!.visibility = View.GONE
            findViewById<SSImageView>(R.id.topic_icon)!!.visibility = View.VISIBLE
            findViewById<SSImageView>(R.id.topic_icon)!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }
}
