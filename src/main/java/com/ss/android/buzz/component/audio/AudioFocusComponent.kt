package com.ss.android.buzz.component.audio

import android.content.Context

/**
 * Takes and gives back the audio focus for the app's players.
 */
interface AudioFocusComponent {
    fun requestFocus(context: Context)

    fun release(context: Context)
}
