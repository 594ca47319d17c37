/*
 * Renders a super topic card: the topic name, a subtitle line and a thumbnail whose label is
 * switched on or off by a shared BuzzSPModel setting. setSuperTopicStyle fills all three from one
 * SuperTopicPreview and accepts a null preview, which yields an empty name and a count of 0.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.SuperTopicPreview
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.a2a.view.*

class SuperTopicPreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.a2a, this)
    }

    fun setSuperTopicStyle(
        topicPreview: SuperTopicPreview?,
    ) {
        tv_topic_name.text = topicPreview?.name ?: ""
        val url = topicPreview?.image
        // A non-empty preCardDesc replaces the member count; a null or empty one falls back to
        // viewsCount, and a missing count is formatted as 0.
        if (!TextUtils.isEmpty(topicPreview?.preCardDesc)) {
            tv_members.text = topicPreview?.preCardDesc
        } else {
            tv_members.text = formatMemberCount(this.context, topicPreview?.viewsCount?.toLong() ?: 0)
        }
        topic_preview_thumb_iv.setLabelColor(Color.parseColor("#f4f5f6"))
        topic_preview_thumb_iv.setLabelEnable(BuzzSPModel.superTopicLabelConfig.value)
        topic_preview_thumb_iv.bindImage(url, topicPreview?.innerForumType ?: 0)
    }

    private fun formatMemberCount(context: Context, memberCount: Long): String {
        // Counts of exactly 0 or 1 take the R.string.ms suffix and every other count, negative
        // ones included, takes R.string.or; for example 1 gives the formatted 1 followed by ms,
        // while 5 or -3 are followed by or.
        return if (0L > memberCount || 1L < memberCount) {
            var memberCountString = AppViewUtils.formatCount(context, memberCount)
            String.format(
                "%s %s",
                memberCountString,
                context.getString(R.string.or)
            )
        } else {
            var memberCountString = AppViewUtils.formatCount(context, memberCount)
            String.format(
                "%s %s",
                memberCountString,
                context.getString(R.string.ms)
            )
        }
    }
}
