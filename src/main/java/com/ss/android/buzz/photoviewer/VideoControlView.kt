/*
 * Shows playback controls over a video: elapsed and total time text plus a seek bar, driven by the
 * player handed in through setPlayer. The player's progress events reach updateObserver, which
 * refreshes the texts and the bar. clickObserver toggles the whole view between visible and gone,
 * and message 1001 hides it. Dragging the seek bar updates the elapsed text as the thumb moves and
 * seeks the player when the touch ends. Child views are looked up once and kept in viewCache.
 */
package com.ss.android.buzz.photoviewer

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer as af
import com.bytedance.common.utility.collection.WeakHandler
import com.ss.android.uilib.base.SSTextView
import com.ss.ttvideoframework.api.LayersLiveData as VideoLiveData
import com.ss.ttvideoframework.ctr.TTMediaView as VideoPlayer
import com.ss.ttvideoframework.event.PlayerConstants
import com.ss.ttvideoframework.util.TimeFormatUtils as TimeUtils
import id.co.quavinia.R

class VideoControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle), WeakHandler.IHandler {

    private val handler = WeakHandler(this)

    var playbroad: VideoPlayer? = null
    var livadata: VideoLiveData? = null

    /**
     * These three fields hold seek bar drag state shared by the listener installed in setPlayer.
     */
    var beginTrackPosition = 0
    var startTracking = false
    var seekToPercent = 0

    companion object {}

    override fun handleMsg(msg: Message) {
        if (msg.what == 1001) {
            setControlVisible(false)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.a5c, this)
    }

    fun setControlVisible(visible: Boolean) {
        if (visible) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    var updateObserver: af<Any?> = object : af<Any?> {
        override fun onChanged(t: Any?) {
            (t as? Pair<*, *>)?.let {
                // Expects a Pair of numbers, current time first and total second. Each is cut to
                // Int before widening to Long, and any other payload is ignored.
                updateTimeDisplay((it.first as Number).toInt().toLong(), (it.second as Number).toInt().toLong())
            }
        }
    }

    var clickObserver: af<Any?> = object : af<Any?> {
        override fun onChanged(t: Any?) {
            if (visibility == View.VISIBLE) {
                setControlVisible(false)
            } else {
                setControlVisible(true)
            }
        }
    }

    private fun bindPlayer(player: VideoPlayer?) {
        // Removing before observing keeps a single registration when the same player is bound
        // again.
        player?.removeEventObserver(PlayerConstants.progressUpdate(), updateObserver)
        player?.observeEvent(PlayerConstants.progressUpdate(), null, observer = updateObserver)
    }

    private fun percentToPosition(percent: Int): Long {
        val duration = playbroad?.getDuration()?.toLong() ?: 0L
        // Turns a 0 to 100 percent into player time: percent 25 with duration 200000 gives 50000.
        // With no player or a non-positive duration the result is 0.
        return if (duration > 0) (percent.toFloat() * duration * 1.0f / 100).toLong() else 0L
    }

    fun setPlayer(player: VideoPlayer?, livadata: VideoLiveData?) {
        // The display is reset to zero before the new player is stored, so times from an earlier
        // player do not linger.
        updateTimeDisplay(0, 0)
        playbroad = player
        this.livadata = livadata
        bindPlayer(player)
        (findCachedView(R.id.video_seekbar) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                beginTrackPosition = seekBar.progress
                startTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                startTracking = false
                // Seeks to the last recorded percent, not to the bar's current progress.
                seekBar?.let { player?.seekTo(percentToPosition(seekToPercent).toInt()) }
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // During a drag, progress changes not made by the user are ignored, so player
                // progress updates cannot overwrite the chosen seek target.
                if (!startTracking || fromUser) {
                    seekToPercent = progress
                    if (fromUser) {
                        (findCachedView(R.id.time_elapsed) as SSTextView).text = TimeUtils.formatDuration(percentToPosition(seekToPercent))
                    }
                }
            }
        })
    }

    fun updateTimeDisplay(currentTime: Long, totalTime: Long) {
        (findCachedView(R.id.time_elapsed) as SSTextView).text = TimeUtils.formatDuration(currentTime)
        (findCachedView(R.id.time_remain) as SSTextView).text = TimeUtils.formatDuration(totalTime)
        (findCachedView(R.id.video_seekbar) as SeekBar).progress = TimeUtils.progressOf(currentTime, totalTime)
    }

    private val viewCache = hashMapOf<Int, View>()

    fun findCachedView(id: Int): View {
        // findViewById must succeed on first use or the !! throws. Later calls for the same id
        // return the cached view.
        return viewCache[id] ?: findViewById<View>(id)!!.apply {
            viewCache[id] = this
        }
    }
}
