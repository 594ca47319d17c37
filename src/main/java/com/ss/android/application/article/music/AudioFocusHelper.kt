/*
 * Requests and abandons Android audio focus for media playback, and turns focus changes into
 * onFocusGain and onFocusLoss calls on an optional PlaybackListener. requestFocus builds a music
 * request that allows delayed gain on API 26 and above, and uses the older stream-based call below
 * that. The change listener uses focusDelayed and pausedForFocus to decide whether a later gain
 * should call onFocusGain. release abandons focus and drops the AudioManager, which the next
 * requestFocus looks up again.
 */
package com.ss.android.application.article.music

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.ss.android.application.article.video.PlaybackListener

class AudioFocusHelper constructor(context: Context, private var playbackController: PlaybackListener?) {
    private var audioManager: AudioManager? = null
    private var focusGranted = false
    /**
     * Set on a transient loss so that the next gain calls onFocusGain; a permanent loss clears it,
     * so a later gain does not.
     */
    private var pausedForFocus = false
    /**
     * Set when the system defers the request; the eventual AUDIOFOCUS_GAIN clears it and calls
     * onFocusGain.
     */
    private var focusDelayed = false

    private val focusLock = Object()

    init {
        // Uses the application context so the helper does not hold on to the caller's context.
        val tempContext = context.applicationContext
        audioManager = tempContext.getSystemService(android.content.Context.AUDIO_SERVICE) as? AudioManager
    }

    /**
     * Ducking losses only call onFocusLoss and leave both flags unchanged, so a following gain
     * calls onFocusGain only if a transient loss or a delayed request came first.
     */
    private var focusChangeListener: AudioManager.OnAudioFocusChangeListener? = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    if (focusDelayed || pausedForFocus) {
                        synchronized(focusLock) {
                            focusDelayed = false
                            pausedForFocus = false
                        }
                        playbackController?.onFocusGain()
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    synchronized(focusLock) {
                        pausedForFocus = true
                        focusDelayed = false
                    }
                    playbackController?.onFocusLoss()
                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    synchronized(focusLock) {
                        pausedForFocus = false
                        focusDelayed = false
                    }
                    playbackController?.onFocusLoss()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    playbackController?.onFocusLoss()
                }
            }
        }
    }

    fun release(context: Context) {
        if (audioManager == null) {
            audioManager = context.applicationContext.getSystemService(android.content.Context.AUDIO_SERVICE) as? AudioManager
        }
        // Focus is abandoned with the same listener used for requests; the listener itself is kept
        // for later requests.
        audioManager?.apply {
            focusChangeListener?.apply {
                abandonAudioFocus(focusChangeListener)
            }

        }
        audioManager = null
    }

    fun requestFocus(context: Context) {

        if (audioManager == null) {
            audioManager = context.applicationContext.getSystemService(android.content.Context.AUDIO_SERVICE) as? AudioManager
        }

        val listener = focusChangeListener ?: return
        if (audioManager ?: return == null) return


        // On API 26 and above the request carries media usage, music content attributes and
        // accepts delayed gain, so AUDIOFOCUS_REQUEST_DELAYED can come back.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val audioFocusRequestBuilder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            val audioAttributesBuilder = AudioAttributes.Builder()
            audioAttributesBuilder.setUsage(AudioAttributes.USAGE_MEDIA)
            audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            audioFocusRequestBuilder.setAudioAttributes(audioAttributesBuilder.build())
            audioFocusRequestBuilder.setAcceptsDelayedFocusGain(true)
            audioFocusRequestBuilder.setOnAudioFocusChangeListener(listener)
            val audioFocusRequest = audioFocusRequestBuilder.build()
            val audioFocusResult = audioManager!!.requestAudioFocus(audioFocusRequest)
            synchronized(focusLock) {
                // A granted request calls onFocusGain at once while focusLock is held. A delayed
                // one waits for AUDIOFOCUS_GAIN in the listener, and any other result only records
                // false.
                focusGranted = when (audioFocusResult) {
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                        playbackController?.onFocusGain()
                        true
                    }
                    AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                        focusDelayed = true
                        false
                    }
                    else -> {
                        false
                    }
                }
            }
        } else {
            // Below API 26 the stream type and gain type are passed directly, and the result is
            // handled the same way.
            val audioFocusResult = audioManager!!.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            synchronized(focusLock) {
                focusGranted = when (audioFocusResult) {
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                        playbackController?.onFocusGain()
                        true
                    }
                    AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                        focusDelayed = true
                        false
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }
}
