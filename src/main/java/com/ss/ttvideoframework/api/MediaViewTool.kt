package com.ss.ttvideoframework.api

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.base.MediaViewFocusable

/**
 * What a layer may do with the media view it is bound to: play through it, move it (full screen,
 * into another parent and back) and hear its events.
 */
interface MediaViewTool : PlayerControl, MediaViewCallback, MediaViewFocusable {

    fun getLifeCycleOwner(): LifecycleOwner?

    fun getMediaViewRootLayout(): ViewGroup

    fun getRotateToFullScreenEnable(): Boolean

    fun setRotateToFullScreenEnable(enable: Boolean)

    fun isFirstTimeEngineError(): Boolean

    fun setFirstTimeEngineError(value: Boolean)

    // afterActive is called once, when the view next becomes the active one (MEDIA_ACTIVE).
    fun prepareToPlay(afterActive: ((Any?) -> Unit)? = null)

    fun attachTo(viewgroup: ViewGroup)

    fun detachFromParent()

    fun mediaViewGetBack()

    fun isPaused(): Boolean

    fun isFullScreen(): Boolean

    fun enterFullScreen()

    fun exitFullScreen()

    fun setPortraitVideo(portrait: Boolean)

    fun setPlayState(paused: Boolean, progress: Boolean)

    fun setVideoBackGroudDrawable(drawable: Drawable?)

    fun setReady(ready: Boolean)

    fun setVideoSize(width: Int, height: Int)

    override fun release() {
        finish()
    }

    override fun pause() {
        pauseSafely()
    }

    override fun active(callback: ((Any) -> Unit)?) {
        prepareToPlay(callback?.let { { value: Any? -> it(value ?: Unit) } })
    }

    override fun reset(refreshEngine: Boolean, changeTextureViewSize: Boolean) {
        pauseSafely()
        seekTo(0)
    }

    override fun isBuffering(): Boolean = getBufferingType() != 0

    override fun registerObserver(type: Int, owner: LifecycleOwner?, callBackMethod: (p: Any?) -> Unit) {
        observeEventWithLifecycle(type, owner, callBackMethod)
    }

    override fun isMediaViewFocusable(): Boolean = true

    override fun getIsMediaViewFocusing(): Boolean = isPlaying()

    override fun pauseMediaView() {
        pauseSafely()
    }

    override fun resumeMediaView() {
        play()
    }
}
