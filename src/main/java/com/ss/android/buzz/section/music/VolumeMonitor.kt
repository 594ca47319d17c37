/*
 * Publishes the music stream volume as LiveData that follows system volume changes only while it
 * has active observers. Becoming active refreshes the value from AudioManager and registers
 * VolumeReceiver. Becoming inactive unregisters the receiver. Each volume-change broadcast pushes
 * the new level into volumeData and remembers the last non-zero level in currentVolume.
 */
package com.ss.android.buzz.section.music

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.framework.AppInit

object VolumeMonitor {
    private val application: Application = AppInit.application
    private val volumeData: MutableLiveData<Int> = VolumeLiveData()
    val volume: LiveData<Int> = volumeData

    // Last non-zero music stream volume
    private var currentVolume = 1

    private val audioManager: AudioManager by lazy {
        // "audio" is the value of Context.AUDIO_SERVICE; the manager is created on first use.
        application.getSystemService("audio") as AudioManager
    }

    private fun readStreamVolume(audioManager: AudioManager): Int {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    class VolumeLiveData : MutableLiveData<Int>() {
        override fun onInactive() {
            super.onInactive()
            VolumeReceiver.unregister()
        }

        override fun onActive() {
            super.onActive()
            val current = value
            val volume = readStreamVolume(audioManager)
            // The value is assigned only when it is unset or differs from the current stream
            // volume, so observers are not re-notified with an unchanged level.
            if (current == null || current != volume) {
                value = readStreamVolume(audioManager)
            }
            VolumeReceiver.register()
        }
    }

    object VolumeReceiver : BroadcastReceiver() {
        fun unregister() {
            // unregisterReceiver throws when the receiver is not registered, for example on a
            // second inactive call, and that exception is swallowed here.
            try {
                application.unregisterReceiver(this)
            } catch (e: Exception) {
            }
        }

        fun register() {
            // A registration failure is swallowed, which leaves the LiveData without updates until
            // the next activation.
            try {
                SafeReceiverRegistry.registerReceiverSafely(
                    application, this,
                    IntentFilter("android.media.VOLUME_CHANGED_ACTION")
                )
            } catch (e: Exception) {
            }
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            if ("android.media.VOLUME_CHANGED_ACTION" == intent?.action) {
                val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                volumeData.value = streamVolume
                // A volume of 0 (muted) is published but not stored, so currentVolume keeps the
                // previous audible level, for example 5 after going from 5 to 0.
                if (streamVolume > 0) {
                    currentVolume = streamVolume
                }
            }
        }
    }
}
