/*
 * Turns system volume-change broadcasts for the music stream into callbacks that carry the current
 * music volume. The observer is held weakly, so the receiver does not keep it alive. Once the
 * observer is collected, broadcasts are ignored.
 */
package com.ss.android.buzz.immersive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import java.lang.ref.WeakReference

class VolumeChangeReceiver(
    volumeChangeObserver: VolumeChangeObserver,
    private val audioManager: AudioManager?
) : BroadcastReceiver() {

    private val observerRef: WeakReference<VolumeChangeObserver> = WeakReference(volumeChangeObserver)

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            if ("android.media.VOLUME_CHANGED_ACTION" ==
                intent.action &&
                intent.getIntExtra(
                    "android.media.EXTRA_VOLUME_STREAM_TYPE",
                    -1
                ) == AudioManager.STREAM_MUSIC
            ) {
                // Reports 0 when no AudioManager was given. Broadcasts for other streams or
                // actions are dropped by the checks above.
                observerRef.get()?.onVolumeChanged(audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0)
            }
        }
    }

    companion object VolumeChangeReceiverCompanion {
        /**
         * Holds the same action string that onReceive checks.
         */
        const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
    }

    interface VolumeChangeObserver {
        fun onVolumeChanged(volume: Int)
    }
}
