package com.ss.ttvideoframework.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ss.android.buzz.immersive.VolumeChangeReceiver
import com.ss.ttvideoframework.event.PlayerConstants

/**
 * The events of a media view: its player's and its layers' (PlayerConstants), observed by code.
 */
interface MediaViewCallback : LayersLiveData, VolumeChangeReceiver.VolumeChangeObserver {

    fun notifyPlayerEvent(eventId: Int)

    fun observeEvent(eventId: Int, owner: LifecycleOwner?, observer: Observer<Any?>)

    fun observeEventWithLifecycle(eventId: Int, owner: LifecycleOwner?, callbackMethod: (Any?) -> Unit)

    fun removeEventObserver(eventId: Int, observer: Observer<Any?>)

    fun sendEventWithLog(eventId: Int, value: Any?, logEventName: String)

    // The device's music volume, while the view plays.
    override fun onVolumeChanged(volume: Int) {
        sendEvent(PlayerConstants.VOLUME_CHANGED, volume)
    }
}
