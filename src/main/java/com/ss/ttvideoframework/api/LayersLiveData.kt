package com.ss.ttvideoframework.api

import android.os.Handler
import android.os.Looper

/**
 * The event channel between a media view and its layers: an event code and its value.
 */
interface LayersLiveData {

    fun sendEvent(@LayerEvent.Value eventId: Int, value: Any?)

    // From any thread; the value reaches the observers on the main thread.
    fun postEvent(@LayerEvent.Value eventId: Int, value: Any?) {
        Handler(Looper.getMainLooper()).post { sendEvent(eventId, value) }
    }
}
