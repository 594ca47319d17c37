package com.ss.android.application.article.music

import android.content.Context
import android.media.AudioManager
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.video.PlaybackListener
import com.ss.android.buzz.component.audio.AudioFocusComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The players' audio focus: the app's focus component takes it and gives it back, and a player
 * stops when another app takes it and starts again when it comes back after a short loss.
 */
@RunWith(RobolectricTestRunner::class)
class AudioFocusHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Test
    fun theFocusComponentTakesAndGivesBackTheFocus() {
        val component = ServiceFactory.getService(AudioFocusComponent::class.java)
        component.requestFocus(context)
        val request = shadowOf(audioManager).lastAudioFocusRequest
        assertNotNull(request)
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, request.durationHint)

        component.release(context)
        assertSame(request.listener, shadowOf(audioManager).lastAbandonedAudioFocusListener)
    }

    @Test
    fun aPlayerStopsOnLossAndStartsAgainOnlyAfterAShortLoss() {
        val calls = mutableListOf<String>()
        val player = object : PlaybackListener {
            override fun onPlayStart() {
                calls.add("start")
            }

            override fun onPlayStop() {
                calls.add("stop")
            }
        }
        AudioFocusHelper(context, player).requestFocus(context)
        val listener = shadowOf(audioManager).lastAudioFocusRequest.listener
        assertEquals(listOf("start"), calls) // granted at once

        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(listOf("start", "stop", "start"), calls)

        // after a permanent loss, a later gain leaves the player stopped
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(listOf("start", "stop", "start", "stop"), calls)
    }
}
