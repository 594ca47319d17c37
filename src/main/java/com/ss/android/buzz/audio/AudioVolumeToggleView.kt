/*
 * Image button that draws a muted or unmuted speaker icon from its mute value. Once a listener is
 * set, each click flips that value and reports the new one.
 */
package com.ss.android.buzz.audio

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import id.co.quavinia.R
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class AudioVolumeToggleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AppCompatImageView(context, attrs, defStyleAttr) {

    var mute: Boolean? by Delegates.observable<Boolean?>(null) { _: KProperty<*>, oldVal: Boolean?, newVal: Boolean? ->
        if (oldVal != newVal) {
            setImageResource(if (newVal == true) R.drawable.vector_helo_voice_forbidden else R.drawable.vector_helo_voice_open)
        }
    }

    /**
     * Clicks do nothing until mute has been given a non-null value.
     */
    fun setToggleListener(block: (mute: Boolean)->Unit) {
        setOnClickListener {
            mute?.let {
                mute = !it
                block(mute!!)
            }
        }
    }
}
