/*
 * Wraps TextureView so that it keeps its own texture listener, which creates a Surface when the
 * texture becomes available, forwards every callback to the caller's listener and releases the
 * Surface on destroy. setVideoSize stores the video's dimensions and asks for a layout. onMeasure
 * then shrinks one side so the measured box keeps the video's aspect ratio.
 */
package com.ss.ttvideoframework.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * The texture a media view's player draws on. Its surface is made once the texture is available;
 * setVideoSize keeps the video's aspect ratio inside the space the view gets.
 */
class TextureVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs) {

    private var videoWidth = 0
    private var videoHeight = 0
    private var surface: Surface? = null
    private var listener: SurfaceTextureListener? = null

    init {
        // super is used because the override below only stores the caller's listener; without this
        // call no texture event would reach the Surface handling.
        super.setSurfaceTextureListener(object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
                surface = Surface(st)
                listener?.onSurfaceTextureAvailable(st, width, height)
            }

            override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
                listener?.onSurfaceTextureSizeChanged(st, width, height)
            }

            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                // With no caller listener the result is true, so TextureView releases the
                // SurfaceTexture itself; the Surface wrapper is released either way.
                val release = listener?.onSurfaceTextureDestroyed(st) ?: true
                surface?.release()
                surface = null
                return release
            }

            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {
                listener?.onSurfaceTextureUpdated(st)
            }
        })
    }

    /**
     * The caller's listener is kept aside instead of replacing the internal one, so the caller
     * still gets every event.
     */
    override fun setSurfaceTextureListener(listener: SurfaceTextureListener?) {
        this.listener = listener
    }

    /**
     * Null before the texture is available and after it is destroyed.
     */
    fun getSurface(): Surface? = surface

    fun setVideoSize(width: Int, height: Int) {
        if (videoWidth == width && videoHeight == height) {
            return
        }
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = getDefaultSize(videoWidth, widthMeasureSpec)
        var height = getDefaultSize(videoHeight, heightMeasureSpec)
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares aspect ratios by cross-multiplying. For example, a 1920x1080 video in a
            // 1080x1080 space gives 1920*1080 > 1080*1080, so the height becomes 1080*1080/1920 =
            // 607 and the box is 1080x607.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth
            } else {
                width = height * videoWidth / videoHeight
            }
        }
        setMeasuredDimension(width, height)
    }
}
