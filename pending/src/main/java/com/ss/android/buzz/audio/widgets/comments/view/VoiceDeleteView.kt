/*
 * A delete button that is visible only on the current user's own voice bubbles. A click posts the
 * comment id on the DELETE_CLICK channel of the bubble's LiveDataBus, then opens a
 * BubbleDeleteDialog set up with that id and an ActiveDeleteCallback holding this view, the bubble
 * and the event params.
 */
package com.ss.android.buzz.audio.widgets.comments.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bytedance.liveeventbus.LiveDataBus
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.audio.widgets.comments.item.bubble.BubbleConfig
import com.ss.android.buzz.audio.widgets.comments.item.bubble.view.BubbleDeleteDialog
import com.ss.android.buzz.audio.widgets.comments.model.BubbleData
import com.ss.android.buzz.audio.widgets.comments.model.event.BubbleEvents
import com.ss.android.framework.statistic.params.EventParamHelper
import id.co.quavinia.R

class VoiceDeleteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ImageView(context, attrs, defStyle) {
    private var deleteIcon: Drawable? = resources.getDrawable(R.drawable.ic_voice_delete_pop)
    var bubbleLivedata: LiveDataBus? = null
    var audioPanelConfig: BubbleConfig? = null
    var bubbleData: BubbleData? = null
    var myVoice = false

    init {
        scaleType = ScaleType.CENTER_INSIDE
        applyIcon()
    }

    fun setIconRes(resId: Int) {
        deleteIcon = context.resources.getDrawable(resId)
        applyIcon()
    }

    private fun applyIcon() {
        setImageDrawable(deleteIcon)
    }

    fun bind(c: BubbleData, bubbleLivedata: LiveDataBus,
            audioPanelConfig: BubbleConfig?, eventParamHelper: EventParamHelper?) {
        this.bubbleLivedata = bubbleLivedata
        this.bubbleData = c
        this.audioPanelConfig = audioPanelConfig
        myVoice = c.isMyVoice
        if (myVoice) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }

        // The listener captures the bubble and eventParamHelper passed to this bind call.
        setOnClickListener {
            activeDelete(eventParamHelper, c)
        }
    }

    private fun activeDelete(eventParamHelper: EventParamHelper?, c: BubbleData) {
        // Without a config the click does nothing, not even the DELETE_CLICK post, because the
        // dialog needs config.context.
        val config = audioPanelConfig ?: return
        // If no LiveDataBus was bound, the safe calls skip the post.
        val defaultEvent = bubbleLivedata?.channel(BubbleEvents.DELETE_CLICK)
        defaultEvent?.post(c.comment.id)
        val actionDialog = BubbleDeleteDialog(config.context)
        val commentID = c.comment.id

        actionDialog.setup(commentID, ActiveDeleteCallback(this,
            c, eventParamHelper))
        actionDialog.show()
    }

    /**
     * Gson serializes this as a comment_id field, which is 0 when no value is given.
     */
    data class CommentDeleteInfo(@SerializedName("comment_id")val commentID:Long = 0)
}
