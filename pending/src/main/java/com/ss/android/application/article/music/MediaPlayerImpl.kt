/*
 * Plays audio through one platform MediaPlayer while keeping its own MusicStatus beside it, and
 * forwards player events to a PlayerEventListener. The expected order is setDataSource, which
 * resets the player and sets music audio attributes, then prepareAsync. The prepared listener set
 * up in init then starts playback itself, so no separate start call is needed. Control methods and
 * the error and completion listeners keep status in step with the player.
 */
package com.ss.android.application.article.music

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.view.Surface
import android.view.SurfaceHolder
import com.ss.android.application.article.video.PlayerEventListener
import com.ss.android.media.player.api.MediaPlayer2

class MediaPlayerImpl : MediaPlayer2 {
    private var mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * Null until setCallback; events raised before then are dropped, and the error and info
     * listeners then return false.
     */
    private var callback: PlayerEventListener? = null
    /**
     * Starts as STATE_IDLE, so the first reset is a no-op on the freshly created player.
     */
    private var status: MusicStatus = MusicStatus.STATE_IDLE

    @Throws(IllegalStateException::class)
    override fun setLooping(loop: Boolean) {
        mediaPlayer.isLooping = loop
    }

    @Throws(IllegalStateException::class)
    override fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    @Throws(IllegalStateException::class)
    override fun getCurrentPosition(): Long {
        return mediaPlayer.currentPosition.toLong()
    }

    @Throws(IllegalStateException::class)
    override fun getDuration(): Long {
        return mediaPlayer.duration.toLong()
    }

    override fun prepareAsync() {
        // Any exception, such as a call outside the initialized or stopped state, is printed and
        // swallowed, so the caller sees a normal return and no prepared callback follows.
        try {
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IllegalStateException::class)
    override fun start() {
        // If start throws, the next line is skipped and status keeps its old value; stop, pause
        // and release use the same order.
        mediaPlayer.start()
        this.status = MusicStatus.STATE_PLAYING
    }

    @Throws(IllegalStateException::class)
    override fun stop() {
        mediaPlayer.stop()
        this.status = MusicStatus.STATE_STOPPED
    }

    @Throws(IllegalStateException::class)
    override fun pause() {
        mediaPlayer.pause()
        this.status = MusicStatus.STATE_PAUSED
    }

    @Throws(IllegalStateException::class)
    override fun release() {
        mediaPlayer.release()
        this.status = MusicStatus.STATE_RELEASED
    }

    private fun playIfReady() {
        // Starts only outside the four listed states; the prepared listener sets STATE_PLAYING
        // just before calling this, so there the check passes and start runs.
        if (this.status !== MusicStatus.STATE_IDLE
            && this.status !== MusicStatus.STATE_BUFFERING
            && this.status !== MusicStatus.STATE_ERROR
            && this.status !== MusicStatus.STATE_RELEASED) {
            start()
        }
    }

    @Throws(IllegalStateException::class)
    override fun reset() {
        // Skipping when already idle avoids resetting a player that has had no data source since
        // creation or the last reset.
        if (status === MusicStatus.STATE_IDLE) return
        mediaPlayer.reset()
        this.status = MusicStatus.STATE_IDLE
    }

    override fun setAudioSessionId(sessionId: Int) {

    }

    @Throws(IllegalStateException::class)
    override fun setMuted(muted: Boolean) {
        if (muted) {
            // Unmuting restores full volume 1.0 on both channels, not any earlier level.
            mediaPlayer.setVolume(0.0f, 0.0f)
        } else {
            mediaPlayer.setVolume(1.0f, 1.0f)
        }
    }

    override fun setVolume(left: Float, right: Float) {

    }

    @Throws(IllegalStateException::class)
    override fun seekTo(msec: Long) {
        // MediaPlayer takes Int milliseconds; toInt keeps the low 32 bits, so a position above
        // Int.MAX_VALUE wraps.
        mediaPlayer.seekTo(msec.toInt())
    }

    @Throws(IllegalStateException::class)
    override fun setDataSource(source: MusicSource) {
        // MediaPlayer accepts a data source only in its idle state, hence the reset first.
        reset()
        // Audio attributes exist from API 21; older devices get the music stream type instead, and
        // either must be set before prepare.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val aa = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            mediaPlayer.setAudioAttributes(aa)
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
        mediaPlayer.setDataSource(source.url)
    }

    override fun setDataSourceUrl(url: String?) {

    }

    override fun setRequestHeader(key: String?, value: String?) {

    }

    override fun setSurface(surface: Surface?) {

    }

    override fun setScreenOnWhilePlaying(screenOn: Boolean) {

    }

    override fun setCacheEnabled(enabled: Boolean) {

    }

    override fun setHardwareAcceleration(hwacc: Boolean) {

    }

    override fun setCacheInfo(cacheKey: String?, videoId: String?, localPath: String?, size: Long) {

    }

    override fun setCacheSize(size: Int) {

    }

    override fun onReleaseCallbacks() {

    }

    override fun setSubtitlePath(path: String?) {

    }

    override fun setDisplay(surfaceHolder: SurfaceHolder?) {

    }

    override fun setOnSeekCompleteListener(listener: MediaPlayer2.OnSeekCompleteListener?) {

    }

    override fun setOnVideoSizeChangedListener(listener: MediaPlayer2.OnVideoSizeChangedListener?) {

    }

    override fun setOnTimedTextListener(listener: MediaPlayer2.OnTimedTextListener?) {

    }

    override fun setOnSubtitleListener(listener: MediaPlayer2.OnSubtitleListener?) {

    }

    override fun setOnAudioListener(listener: MediaPlayer2.OnAudioListener?) {

    }

    override fun setOnTimedMetadataListener(listener: MediaPlayer2.OnTimedMetadataListener?) {

    }

    override fun setOnExtraListener(listener: MediaPlayer2.OnExtraListener?) {

    }

    override fun setOnErrorDetailListener(listener: MediaPlayer2.OnErrorDetailListener?) {

    }

    override fun setOnStateListener(listener: MediaPlayer2.OnStateListener?) {

    }

    fun setCallback(callback: PlayerEventListener) {
        this.callback = callback
    }

    init {
        // Returning false when no callback handles the error makes MediaPlayer call the completion
        // listener, which then moves status from STATE_ERROR to STATE_COMPLETED.
        mediaPlayer.setOnErrorListener { _, `what`, extra ->
            status = MusicStatus.STATE_ERROR
            callback?.onError(this@MediaPlayerImpl, `what`, extra) ?: false
        }
        mediaPlayer.setOnInfoListener { _, `what`, extra ->
            callback?.onInfo(this@MediaPlayerImpl, `what`, extra) ?: false
        }

        mediaPlayer.setOnPreparedListener {
            this@MediaPlayerImpl.status = MusicStatus.STATE_PLAYING
            playIfReady()
            // Preparation is reported through the info callback with code 3
            callback?.onInfo(this@MediaPlayerImpl, 3, 0)
        }
        mediaPlayer.setOnBufferingUpdateListener { _, percent ->
            if (percent < 100) {
                callback?.onBufferingPercent(this@MediaPlayerImpl, percent)
            }
        }

        mediaPlayer.setOnCompletionListener {
            // Status is set after the callback, so if the callback starts playback again, its
            // STATE_PLAYING is overwritten by STATE_COMPLETED.
            callback?.onCompleted(this@MediaPlayerImpl)
            status = MusicStatus.STATE_COMPLETED
        }
    }
}
