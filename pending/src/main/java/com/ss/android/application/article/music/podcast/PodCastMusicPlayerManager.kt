/*
 * Podcast playback on top of the shared music player manager. When asked to play, it decides
 * whether to load the source again or just resume the one already loaded, and it prepares the
 * player after either path. When playback stops, it tells the podcast controller that focus was
 * lost and then marks itself paused. It also moves a buffering status to playing when the player
 * reports that buffering ended, and tells the playback listener.
 */
package com.ss.android.application.article.music.podcast

import android.text.TextUtils
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.music.MusicPlayerManager
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.MusicStatus
import com.ss.android.buzz.podcast.control.PodCastPlayerController
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.ttvideo.wrapper.music.AudioPlayer
import com.ss.android.ttvideo.wrapper.player.MediaPlayer2

class PodCastMusicPlayerManager : MusicPlayerManager() {

    private val tag = "PodCastMusicPlayerManager"

    /**
     * Hands the superclass the fixed tag string, the same for every instance.
     */
    override fun createMediaPlayerPair(): String {
        return tag
    }

    override fun prepareSource() {
        super.prepareSource()
        // The player is prepared only after the superclass has set up the source; if no player
        // exists yet, the call is skipped.
        val currentMediaPlayer = getCurrentMediaPlayer()
        currentMediaPlayer?.prepare()
    }

    override fun onPlayStop() {
        // The controller is told about the focus loss before the superclass stop handling runs,
        // and setPausedState runs last so the final status is paused.
        ServiceFactory.getService(PodCastPlayerController::class.java).playAt(PodCastLocation.LOSE_FOCUS)
        super.onPlayStop()
        setPausedState()
    }

    override fun onInfo(mediaPlayer: MediaPlayer2?, what: Int, extra: Int): Boolean {
        // 702: buffering has ended
        if (what == 702) {
            // The status changes only while it is still buffering, so a repeated end-of-buffering
            // report, or one that arrives after a pause, leaves the state alone.
            if (playbackStatus == MusicStatus.STATE_BUFFERING) {
                // still marked as buffering: switch to playing and notify the listener
                setPlaybackStatus(MusicStatus.STATE_PLAYING)
                getCurrentSource()?.let { mPlaybackListener?.onPlaybackStatusChanged(it, playbackStatus) }
            }
        }
        // The superclass always sees the event as well, whatever happened above.
        return super.onInfo(mediaPlayer, what, extra)
    }

    /**
     * Seek target used when a completed source is played again; it is cleared to 0 once used.
     */
    private var lastPosition: Int = 0

    override fun play(source: MusicSource, looping: Boolean, position: Int) {
        // A null or empty URL makes the call do nothing: no state changes and no listener call.
        if (TextUtils.isEmpty(source.getUrl())) {
            return
        }

        // Two AudioPlayer sources are compared by streamId, any other pair by source id; with no
        // current source, the comparison is false unless the new source id is also null.
        val sameSource = if (getCurrentSource() is AudioPlayer && source is AudioPlayer) {
            (getCurrentSource() as AudioPlayer).streamId == source.streamId
        } else {
            getCurrentSource()?.getSourceId() == source.getSourceId()
        }
        val sameUrl = getCurrentSource()?.getUrl() == source.getUrl()
        // Example: same URL and source while paused gives false, so playback resumes; the same
        // pair while STOPPED, or a different URL, gives true, so the source is loaded again.
        val loadNeeded = !(sameUrl && sameSource && playbackStatus != MusicStatus.STATE_STOPPED)

        // The player must exist before the source is stored and any loading starts.
        ensureInitialized()
        setCurrentSource(source)
        if (loadNeeded) {
            setLooping(looping)
            // From IDLE, the listener is told about buffering before the full load and prepare; in
            // every other state, only the data source on the existing player is replaced.
            if (playbackStatus == MusicStatus.STATE_IDLE) {
                mPlaybackListener?.onPlaybackStatusChanged(source, MusicStatus.STATE_BUFFERING)
                loadAndPrepare(source)
            } else {
                setDataSource(source)
            }

            // A position of -1 means keep the start position the player would use.
            if (position != -1) {
                getCurrentMediaPlayer()?.seekTo(position)
            }
        } else {
            // A completed track is rewound to lastPosition before it restarts, so it does not stay
            // parked at the end.
            if (playbackStatus == MusicStatus.STATE_COMPLETED) {
                getCurrentMediaPlayer()?.seekTo(lastPosition)
                lastPosition = 0
            }
            startPlayback()
        }
        // Runs on both paths, so a plain resume also calls prepare.
        getCurrentMediaPlayer()?.prepare()
    }
}
