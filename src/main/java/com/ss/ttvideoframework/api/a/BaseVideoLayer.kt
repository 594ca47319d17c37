package com.ss.ttvideoframework.api.a

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.ss.ttvideoframework.api.FragmentHolder
import com.ss.ttvideoframework.api.LayerEvent
import com.ss.ttvideoframework.api.LayersLiveData
import com.ss.ttvideoframework.api.MediaViewTool
import com.ss.ttvideoframework.api.PlayerControl
import com.ss.ttvideoframework.api.VideoLayer

/**
 * Each override only forwards to the interface default. Subclasses override these to add their own
 * behaviour.
 */
abstract class BaseVideoLayer: VideoLayer {
    override fun getIsMediaViewFocusing(): Boolean = super.getIsMediaViewFocusing()

    /**
     * This reads and writes the focus state through MediaViewFocusable's getter and setter.
     */
    var mediaViewFocusing: Boolean
        get() = super.getIsMediaViewFocusing()
        set(value) {
            super.setIsMediaViewFocusing(value)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach(context: Context) {
        super.onDetach(context)
    }

    override fun onRelease(context: Context) {
        super.onRelease(context)
    }

    override fun onEvent(event: LayerEvent?) {
        super.onEvent(event)
    }

    override fun onFragmentAttached(fragment: FragmentHolder?) {
        super.onFragmentAttached(fragment)
    }

    override fun postLiveEvent(type: Int, value: Any?) {
        super.postLiveEvent(type, value)
    }

    /**
     * Overrides inherit the interface defaults, so sendLiveEvent(type) still sends 1 as the value.
     */
    override fun sendLiveEvent(type: Int, value: Any?) {
        super.sendLiveEvent(type, value)
    }

    override fun registerObserver(m: Int, o: LifecycleOwner?, callbackMethod: (Any?) -> Unit) {
        super.registerObserver(m, o, callbackMethod)
    }

    override fun bindLayer(
        playerControlBroad: PlayerControl,
        layersLiveData: LayersLiveData,
        mediaViewTool: MediaViewTool
    ) {
        super.bindLayer(playerControlBroad, layersLiveData, mediaViewTool)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Because these are lateinit, reading them before bindLayer throws
     * UninitializedPropertyAccessException. That includes the calls inside postLiveEvent,
     * sendLiveEvent and registerObserver.
     */
    override lateinit var playerControlBroad: PlayerControl
    override lateinit var layersLiveData: LayersLiveData
    override lateinit var mediaViewTool: MediaViewTool
}
