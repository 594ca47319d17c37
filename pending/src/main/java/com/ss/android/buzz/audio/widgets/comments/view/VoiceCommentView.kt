/*
 * An icon button for a voice comment bubble; bind stores the bubble and installs a
 * VoiceCommentClickListener built from the given LiveDataBus and that bubble.
 */
package com.ss.android.buzz.audio.widgets.comments.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.bytedance.liveeventbus.LiveDataBus
import com.ss.android.buzz.audio.widgets.comments.model.BubbleData
import id.co.quavinia.R

class VoiceCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ImageView(context, attrs, defStyle) {
    /**
     * Starts as ic_voice_reply; setIconRes replaces it and applies it at once.
     */
    private var icon: Drawable? = resources.getDrawable(R.drawable.ic_voice_reply)

    var bubbleData: BubbleData? = null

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
        this.bubbleData = bubbleData
        // Each bind installs a new listener, so a reused view acts on the bubble it was bound to
        // last.
        val clickListener = VoiceCommentClickListener(bubbleLivedata,
            bubbleData
        )
        setOnClickListener(clickListener)
    }

}
