/*
 * Shows a white, full-width trending row. bindData picks a label from the trend info and shows the
 * arrow only for a non-empty link. It also sets a click handler that runs the caller's link action
 * and then logs a trending_now_click event through reportClick. Taps do nothing until bindData has
 * run.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.ss.android.buzz.BuzzTrendInfo
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import org.json.JSONObject

class TrendingNowView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    init {
        LayoutInflater.from(context).inflate(R.layout.a36, this)
        // The height is 36 dp converted to pixels, so at density 2 the row is 72 px tall.
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(36, context).toInt())
    }

    /**
     * Each call builds a new anonymous event named by eventName, attaches group_id, position and
     * category_name, and sends it.
     */
    private fun reportClick(eventName: String, groupId: Long, categoryName: String, position: String) {
        val event = object : JsonAsyncEvent() {
            override fun getEventName(): String {
                return eventName
            }
        }
        event.putJsonObjects(JSONObject().apply {
            put("group_id", groupId)
            put("position", position)
            put("category_name", categoryName)
        })
        EventDispatcher.sendEvent(event)
    }

    fun bindData(defaultTitle: CharSequence, data: BuzzTrendInfo?, link: String?, groupId: Long, categoryName: String, position: String, linkAction: (link: String) -> Unit) {

        // Null data keeps defaultTitle. Type 0 with rank 3 and title T reads "No.3: T", type 1
        // adds the string resource as a prefix, and any other type hides the row but still binds
        // its icon, text and click.
        var text: CharSequence = defaultTitle
        if (data != null) {
            when (data.type) {
                0 -> { text = "No.${data.rank}: ${data.title}" }
                1 -> {text = "${resources.getString(R.string.akr)}: ${data.title}"}
                else -> { visibility = View.GONE }
            }
        }
        requireViewById<SSImageView>(R.id.status_icon).setImageResource(R.drawable.a_f)
        requireViewById<SSTextView>(R.id.status_text).text = text

        if(link.isNullOrEmpty()) {
            requireViewById<SSImageView>(R.id.iv_direct).setVisibility(View.GONE)
        } else {
            requireViewById<SSImageView>(R.id.iv_direct).setVisibility(View.VISIBLE)
        }
        setBackgroundColor(Color.WHITE)
        // A null link makes taps do nothing, but an empty link still calls linkAction and reports,
        // even though the arrow is hidden.
        setOnClickListener {
            link?.let {
                linkAction(it)
                reportClick("trending_now_click", groupId, categoryName, position)
            }
        }
    }
}
