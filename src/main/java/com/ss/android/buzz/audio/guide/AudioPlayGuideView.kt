/*
 * A container that inflates the audio play guide layout into itself and starts INVISIBLE, so it
 * keeps its layout space until something shows it.
 */
package com.ss.android.buzz.audio.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import id.co.quavinia.R

class AudioPlayGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {
    init {
        inflate(context, R.layout.layout_audio_play_guide, this)
        visibility = View.INVISIBLE
    }
}
