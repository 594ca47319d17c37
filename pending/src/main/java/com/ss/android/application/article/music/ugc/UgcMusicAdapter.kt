/*
 * Adapts a MusicPlayer2 built through MusicPlayerFactory to the MusicPlayerManager2 API. The
 * player is created once, at construction, around the AudioPlayer that PlayerCreator returns for
 * component id 2; ImpressionTrackerFactory maps that id to ImpressionReporter. The adapter
 * registers itself as the player's listener. It converts each status event to UgcMusicStatus and
 * sends every event to all registered callbacks, in the order they were added.
 */
package com.ss.android.application.article.music.ugc

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.music.BuzzMusicSource
import com.ss.android.application.article.music.IMusicSource
import com.ss.android.application.article.music.MusicPlayerListener
import com.ss.android.application.article.music.MusicStatus
import com.ss.android.application.article.music.factory.MusicPlayerFactory
import com.ss.android.application.article.music.factory.creator.PlayerCreator
import com.ss.android.article.ugc.music.MusicPlayerCallback
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.EventParamHelper

class UgcMusicAdapter(
        activity: FragmentActivity,
        position: String,
        eventParams: EventParamHelper?
) : MusicPlayerListener, MusicPlayerManager2 {
    /**
     * Callbacks are only ever appended, never removed or replaced, so a callback registered twice
     * is called twice for each event.
     */
    private val callbacks = mutableListOf<MusicPlayerCallback>()
    /**
     * The apply block ties the player to the activity's lifecycle and registers this adapter as
     * its listener, so onStatusChanged, onProgressUpdate and onPlayPeriod below receive the
     * player's events.
     */
    private val player = ServiceFactory.getService(MusicPlayerFactory::class.java)
            .createPlayer(
                    ServiceFactory.getService(PlayerCreator::class.java)
                            .create(2, activity, eventParams, position)
            )
            .apply {
                bindLifecycle(activity)
                setListener(this@UgcMusicAdapter)
            }

    /**
     * Stop is routed to player.pause, so stop and pause act the same here.
     */
    override fun stop() {
        player.pause()
    }

    override fun pause() {
        player.pause()
    }

    override val status: UgcMusicStatus
        get() = toUgcStatus(player.status)

    override val currentMusic: BuzzMusic?
        get() = (player.currentTrack as? BuzzMusicSource)?.getMusic()

    /**
     * Adds to the callback list rather than replacing an earlier listener.
     */
    override fun setListener(callback: MusicPlayerCallback) {
        callbacks.add(callback)
    }

    /**
     * Being an expression, this when must cover every MusicStatus value, so adding a new status
     * requires a branch here.
     */
    private fun toUgcStatus(status: MusicStatus) = when (status) {
        MusicStatus.STATE_IDLE -> UgcMusicStatus.STATE_IDLE
        MusicStatus.STATE_BUFFERING -> UgcMusicStatus.STATE_BUFFERING
        MusicStatus.STATE_PLAYING -> UgcMusicStatus.STATE_PLAYING
        MusicStatus.STATE_PAUSED -> UgcMusicStatus.STATE_PAUSED
        MusicStatus.STATE_STOPPED -> UgcMusicStatus.STATE_STOPPED
        MusicStatus.STATE_COMPLETED -> UgcMusicStatus.STATE_COMPLETED
        MusicStatus.STATE_RELEASED -> UgcMusicStatus.STATE_RELEASED
        MusicStatus.STATE_ERROR -> UgcMusicStatus.STATE_ERROR
    }

    override fun onStatusChanged(source: IMusicSource, status: MusicStatus) {
        // Casts the source without a check, so any IMusicSource that is not a BuzzMusicSource
        // throws ClassCastException.
        callbacks.forEach { it.onStatusChanged((source as BuzzMusicSource).getMusic(), toUgcStatus(status)) }
    }

    override fun play(music: BuzzMusic, playImmediate: Boolean) {
        // The caller's flag goes to setAutoPlay before play is called, while play itself is always
        // passed true.
        player.setAutoPlay(playImmediate)
        player.play(BuzzMusicSource(music), true)
    }

    override fun playList(sourceList: List<BuzzMusic>, startTime: Long) {
        val musicTrackList = mutableListOf<IMusicSource>()
        // Each BuzzMusic is wrapped in order, and an empty list enqueues an empty list; startTime
        // is passed through unchanged.
        sourceList.forEach { track -> musicTrackList.add(BuzzMusicSource(track)) }
        player.enqueue(musicTrackList, startTime)
    }

    override fun onProgressUpdate(duration: Long, currentPosition: Long, bufferedPosition: Long) {
        callbacks.forEach { it.onProgressUpdate(duration, currentPosition, bufferedPosition) }
    }
    override fun onPlayPeriod(startTime: Long, endTime: Long, mediaId: String) {
        // The mediaId is dropped, so callbacks receive only the start and end times.
        callbacks.forEach { it.onPlayPeriod(startTime, endTime) }
    }
}
