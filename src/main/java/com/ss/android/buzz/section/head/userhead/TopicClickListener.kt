/*
 * Debounced click handler for the hot topic header that forwards the stored title to linkAction.
 */
package com.ss.android.buzz.section.head.userhead

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class TopicClickListener(
    private val topicView: HotTopicView,
    private val title: String?,
    private val linkAction: ((String) -> Unit),
    private val groupId: Long,
    private val categoryName:String,
    private val position: String,
    private val interval: Long = DebouncedClickListener.DEFAULT_INTERVAL
) : DebouncedClickListener(interval) {

    /**
     * A null view or title ends the click silently. Here the action runs before the trending click
     * is reported, the reverse of SuperGroupClickListener.
     */
    override fun doClick(v: View?) {
        v ?: return
        title?.let {
            linkAction.invoke(it)
            topicView.reportTrendingClick(groupId,categoryName, position)
        }
    }
}
