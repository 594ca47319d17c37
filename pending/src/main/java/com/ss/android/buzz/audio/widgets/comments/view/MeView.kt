/*
 * Shows the small "me" tag image only on bubbles holding the current user's own voice.
 */
package com.ss.android.buzz.audio.widgets.comments.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ss.android.buzz.audio.widgets.comments.model.BubbleData
import id.co.quavinia.R

class MeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ImageView(context, attrs, defStyle) {
    var myVoice = false

    fun bind(bubbleData: BubbleData) {
        myVoice = bubbleData.isMyVoice

        // For other users' bubbles the tag is GONE, so it takes no layout space; the image is set
        // either way.
        if (!myVoice) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }

        setImageResource(R.drawable.ic_tag_me_small)
    }
}
