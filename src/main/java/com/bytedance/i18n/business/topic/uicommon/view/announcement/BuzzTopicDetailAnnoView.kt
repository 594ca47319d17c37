package com.bytedance.i18n.business.topic.uicommon.view.announcement

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.business.topic.uicommon.view.listener.OnLinkClickListener
import com.ss.android.buzz.AnnouncementInfo
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

/**
 * A topic header's announcement row: how many announcements the topic pins; hidden without any.
 * The announcements carry no link, so the listener is not called.
 */
class BuzzTopicDetailAnnoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SSTextView(context, attrs, defStyleAttr) {

    fun bind(topicId: Long, announcements: List<AnnouncementInfo>, listener: OnLinkClickListener) {
        visibility = if (announcements.isEmpty()) View.GONE else View.VISIBLE
        text = resources.getQuantityString(R.plurals.topic_announcement_count, announcements.size, announcements.size)
    }
}
