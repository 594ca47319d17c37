/*
 * Shows a one-line trending topic header, 36dp tall, and reports a trending click. bindHotTopic
 * sets the visible title and installs a TopicClickListener. On click, that listener passes the
 * community string to linkAction and then calls back into reportTrendingClick with the group,
 * category and position it was given.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class HotTopicView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleImpressionLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Leaves 80dp of the screen width for the rest of the row; e.g. a 1080px screen at density 3
     * gives 1080 - 240 = 840px.
     */
    private val maxTitleWidth =
        DimenUtils.getScreenWidth(context) - DimensionUtils.dpToPx(80, context).toInt()

    init {
        LayoutInflater.from(context).inflate(R.layout.bi,this)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DimensionUtils.dpToPx(36, context).toInt())
        clipChildren = true
        requireViewById<SSTextView>(R.id.hot_topic_title).maxWidth = maxTitleWidth
    }

    /**
     * The displayed title and the string handed to linkAction are different values. Clicks use
     * community, and do nothing when it is null.
     */
    fun bindHotTopic(title: String,
                     community: String?,
                     linkAction: ((String) -> Unit),
                     groupId: Long,
                     categoryName: String,
                     position: String) {
        requireViewById<SSTextView>(R.id.hot_topic_title).text = title
        setOnClickListener(
            TopicClickListener(
                topicView = this,
                title = community,
                linkAction = linkAction,
                groupId = groupId,
                categoryName = categoryName,
                position = position
            )
        )
    }

    /**
     * Puts the three values into a TrendingClickEvent under fixed keys and dispatches it directly,
     * with no lifecycle owner or change check.
     */
    internal fun reportTrendingClick(groupId: Long, categoryName: String, position: String) {
        val event = TrendingClickEvent()
        event.extractJsonStrings(mapOf<String, Any>(
            Pair("group_id",groupId),
            Pair("position",position),
            Pair("category_name",categoryName)
        ))
        EventDispatcher.sendEvent(event)
    }
}
