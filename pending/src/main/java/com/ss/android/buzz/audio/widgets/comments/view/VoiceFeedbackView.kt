/*
 * A report button that is shown only on other users' voice bubbles, the reverse of the delete
 * button. The view joins the default EventBus on bind and again on attach once a bubble is bound,
 * and leaves it on detach. When a ReportSuccessEvent carries the bound comment's id, it posts 0 on
 * the REPORT_SUCCESS channel of the bubble's LiveDataBus, so the bubble can react to its own
 * report.
 */
package com.ss.android.buzz.audio.widgets.comments.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bytedance.liveeventbus.LiveDataBus
import com.ss.android.buzz.audio.widgets.comments.model.BubbleData
import com.ss.android.buzz.audio.widgets.comments.model.event.BubbleEvents
import com.ss.android.buzz.audio.widgets.comments.model.event.ReportSuccessEvent
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceFeedbackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ImageView(context, attrs, defStyle) {
    private var icon: Drawable? = resources.getDrawable(R.drawable.ic_voice_report)
    var bubbleData: BubbleData? = null
    var bubbleLivedata: LiveDataBus? = null
    var myVoice = false
    private var iconTint: Int = Color.parseColor("#ffffff")

    init {
        scaleType = ScaleType.CENTER_INSIDE
        applyIcon()
    }

    fun setIconRes(resId: Int) {
        icon = context.resources.getDrawable(resId)
        applyIcon()
    }

    private fun applyIcon() {
        setImageDrawable(icon)
    }

    fun bind(bubbleData: BubbleData, bubbleLivedata: LiveDataBus) {
        // EventBus throws when the same subscriber registers twice, so every register call is
        // guarded by isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        this.bubbleData = bubbleData
        this.bubbleLivedata = bubbleLivedata

        myVoice = bubbleData.isMyVoice
        if (myVoice) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
        setOnClickListener(VoiceFeedbackClickListener(bubbleData))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a detach and reattach the view registers again, but only if a bubble was bound
        // before.
        if (bubbleData != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportSuccessEvent(event: ReportSuccessEvent) {
        val commentID = event.commentId
        // Events for other comments are ignored, so only the bubble that was reported gets the
        // signal.
        if (commentID == bubbleData?.comment?.id) {
            bubbleLivedata?.channel(BubbleEvents.REPORT_SUCCESS)?.post(0)
        }
    }
}
