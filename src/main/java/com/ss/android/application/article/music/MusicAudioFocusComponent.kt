/*
 * Exposes audio focus as a bound AudioFocusComponent service by delegating to one lazily created
 * AudioFocusHelper that has no playback listener, so focus changes trigger no callbacks.
 */
package com.ss.android.application.article.music

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.component.audio.AudioFocusComponent

@ServiceBinding(value = AudioFocusComponent::class)
class MusicAudioFocusComponent : AudioFocusComponent {

    override fun requestFocus(context: Context) {
        getOrCreateHelper(context).requestFocus(context)
    }

    override fun release(context: Context) {
        getOrCreateHelper(context).release(context)
    }

    private var audioFocusHelper: AudioFocusHelper? = null

    /**
     * The first call creates the helper from its context; later calls reuse that helper, even when
     * they pass a different context.
     */
    private fun getOrCreateHelper(context: Context): AudioFocusHelper {
        val helper = audioFocusHelper
        return if (helper == null) {
            val created = AudioFocusHelper(context, null)
            audioFocusHelper = created
            created
        } else {
            helper
        }
    }
}
