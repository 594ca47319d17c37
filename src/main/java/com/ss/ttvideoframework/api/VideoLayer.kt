package com.ss.ttvideoframework.api

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.base.MediaViewFocusable

/**
 * VideoLayer is an interface for any components which would like to be
 * a part of a Video play request, such as player surface view,
 * player control buttons, color filter, etc.
 */

interface VideoLayer: MediaViewFocusable, PlayerLifecycle {

    /**动态加载时用这个标记是哪个播放器*/
    fun bindLayer(
        playerControlBroad: PlayerControl,
        layersLiveData: LayersLiveData,
        mediaViewTool: MediaViewTool
    ) {
        // bindLayer must run before postLiveEvent, sendLiveEvent or registerObserver, because
        // those read these three properties.
        this.playerControlBroad = playerControlBroad
        this.layersLiveData = layersLiveData
        this.mediaViewTool = mediaViewTool
    }

    fun onSizeChanged(w:Int, h:Int, oldw:Int, oldh:Int) {}

    var playerControlBroad: PlayerControl
    var layersLiveData: LayersLiveData
    var mediaViewTool: MediaViewTool

    // The layer's view, or null when it inflates itself into the media view's root.
    fun createView(context: Context): View?

    val layerName: String
        get() = javaClass.simpleName

    val playerControl: PlayerControl
        get() = playerControlBroad

    fun postLiveEvent(@LayerEvent.Value type: Int, value: Any?) {
        layersLiveData.postEvent(type, value)
    }

    //当主播放器向layer发送某个 event type 的 event 时，layer可以注册回调，当该type的event发送时，
    //可以进行通用处理，例如当主播放器执行 play 事件时，layer 也执行对应动作
    fun sendLiveEvent(@LayerEvent.Value type: Int, value: Any? = 1) {
        // When the caller passes only a type, value defaults to 1, so the event still carries a
        // non-null value.
        layersLiveData.sendEvent(type, value)
    }

    //给 layer 各自内部，可以监听自己的变量执行自己内部的动作
    fun registerObserver(m:Int,o: LifecycleOwner? = null, callbackMethod: (p:Any?)->Unit){
        // Registration goes through playerControlBroad, not layersLiveData.
        playerControlBroad.registerObserver(m, o, callbackMethod)
    }
}
