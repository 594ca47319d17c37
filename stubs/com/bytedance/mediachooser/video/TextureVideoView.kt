// Stands in for the media chooser's TextureVideoView (a video player view, a renderer): a
// TextureView over the platform MediaPlayer with the calls the publish page's preview makes
// (path, start/pause/seek, listeners, current frame).
package com.bytedance.mediachooser.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

class TextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), TextureView.SurfaceTextureListener {

    interface OnStartedListener {
        fun onStarted(mp: MediaPlayer?)
    }

    interface OnVideoChangeListener {
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    private var player: MediaPlayer? = null
    private var path: String? = null
    private var prepared = false
    private var surface: Surface? = null
    private var startedListener: OnStartedListener? = null
    private var videoChangeListener: OnVideoChangeListener? = null
    private var preparedListener: MediaPlayer.OnPreparedListener? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null
    private var errorListener: MediaPlayer.OnErrorListener? = null

    init {
        surfaceTextureListener = this
    }

    fun setOnStartedListener(listener: OnStartedListener?) {
        startedListener = listener
    }

    fun setOnVideoChangeListener(listener: OnVideoChangeListener?) {
        videoChangeListener = listener
    }

    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener?) {
        preparedListener = listener
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        completionListener = listener
    }

    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener?) {
        errorListener = listener
    }

    fun setVideoPath(path: String) {
        this.path = path
        openVideo()
    }

    private fun openVideo() {
        val videoPath = path ?: return
        release()
        val mp = MediaPlayer()
        player = mp
        prepared = false
        mp.setOnPreparedListener {
            prepared = true
            preparedListener?.onPrepared(it)
        }
        mp.setOnCompletionListener { completionListener?.onCompletion(it) }
        mp.setOnErrorListener { p, what, extra -> errorListener?.onError(p, what, extra) ?: false }
        mp.setOnVideoSizeChangedListener { _, w, h -> videoChangeListener?.onVideoSizeChanged(w, h) }
        try {
            mp.setDataSource(videoPath)
            surface?.let { mp.setSurface(it) }
            mp.prepareAsync()
        } catch (e: Exception) {
            errorListener?.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    val isInPlaybackState: Boolean
        get() = player != null && prepared

    val isPlaying: Boolean
        get() = isInPlaybackState && player?.isPlaying == true

    val currentPosition: Int
        get() = if (isInPlaybackState) player?.currentPosition ?: 0 else 0

    val currentBitmap: Bitmap?
        get() = bitmap

    fun start() {
        if (isInPlaybackState) {
            player?.start()
            startedListener?.onStarted(player)
        }
    }

    fun pause() {
        if (isPlaying) {
            player?.pause()
        }
    }

    fun seekTo(position: Int) {
        if (isInPlaybackState) {
            player?.seekTo(position)
        }
    }

    /**
     * Reopens the video when the player was released (the surface went away).
     */
    fun resume() {
        if (player == null) {
            openVideo()
        }
    }

    fun setVolume(left: Float, right: Float) {
        player?.setVolume(left, right)
    }

    private fun release() {
        player?.release()
        player = null
        prepared = false
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        player?.setSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        release()
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}
