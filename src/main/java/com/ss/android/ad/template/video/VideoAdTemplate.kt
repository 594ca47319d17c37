/*
 * Draws and runs the control overlay for an ad video on a detail page, and sends the ad's playback
 * events. createView inflates the overlay, wires its buttons and seek bar, and registers
 * player-event observers. Those observers drive the shared state: time and progress display,
 * quartile flags, buffer mode and toolbar visibility. bindAdData supplies the Ad that every report
 * needs. createView must run first, because containerView reads the lateinit allLayout that only
 * createView sets.
 */
package com.ss.android.ad.template.video

import android.app.Activity
import android.content.Context
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.application.article.ad.model.ad.AdEventParams
import com.ss.android.buzz.base.SlideBackHost
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ActivityUtils
import com.ss.ttvideoframework.api.a.BaseVideoLayer
import com.ss.ttvideoframework.event.PlayerEvents
import com.ss.ttvideoframework.util.TimeFormatUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

/**
 * 详情页广告视频的播放控制层
 */
class VideoAdTemplate : BaseVideoLayer(), LayoutContainer {
    /**
     * The view returned by inflate in createView, which is the media-view parent; every
     * findViewById here goes through it.
     */
    private lateinit var allLayout: View
    /**
     * The activity's android.R.id.content group; fullscreen hides its children and moves the media
     * view into it.
     */
    private lateinit var contentView: ViewGroup
    /**
     * Set by bindAdData; while it is null, every report method does nothing.
     */
    private var adData: Ad? = null
    /**
     * Starts at 1 and is raised by each eventPlayOrder; it is sent as play_order in play_over.
     */
    private var playOrder = 1
    // 缓冲策略：2 为初始值，1 表示拖动过进度条，0 为其余情况
    private var playerState = 2
    /**
     * 已经播放的时间
     */
    private var playElapsedTime = 0L
    // UI相关
    private var seekProgress = 0
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, progress events leave
     * the seek bar and time labels alone.
     */
    private var isSeeking = false
    /**
     * Set by eventPlay and cleared by eventDuration; the toolbar toggle only shows the toolbar
     * while this is set.
     */
    private var isPrepared = false
    /**
     * Records at onDetach whether the player was playing, so onAttach can resume it and onRelease
     * can report a break.
     */
    private var wasPlayingBeforePause = false
    private var firstQuartileReported = false
    private var midpointReported = false
    private var thirdQuartileReported = false
    /**
     * Never cleared, so play_break goes out at most once for the life of this object.
     */
    private var breakReported = false
    /**
     * Set by resetState and cleared by eventDuration; it blocks auto-resume, the toolbar toggle
     * and play_break.
     */
    private var isReset = false
    /**
     * Set in onRelease so the delayed play_continue report in resumePlayback is skipped.
     */
    private var isDetached = false
    private var isFullscreen = false
    /**
     * Copied from the video info's width and height in bindAdData; fullscreen compares the two to
     * choose the setPlayWhenReady argument.
     */
    private var minPlayDuration = 0
    private var maxPlayDuration = 0
    /**
     * The only message it handles hides the toolbar; onRelease removes all of its pending
     * messages.
     */
    private val handler = WeakHandler(object : WeakHandler.IHandler {
        override fun handleMsg(msg: Message?) {
            when (msg?.what) {
                MSG_DISMISS_TOOLBAR -> {
                    setToolbarVisible(false)
                }
            }
        }
    })

    /**
     * Message ids are local to this handler.
     */
    companion object {
        /**
         * UI操作相关
         */
        private const val MSG_DISMISS_TOOLBAR = 1001 // 隐藏底部控制栏
    }

    /**
     * For LayoutContainer view lookups; reading it before createView throws, because allLayout is
     * still uninitialised.
     */
    override val containerView: View
        get() = allLayout

    /**
     * 绑定广告数据
     */
    fun bindAdData(adData: Ad) {
        // Must be set before anything else here, since every report reads adData.
        this.adData = adData

        // A missing adInfo or videoInfo gives 0 for both, so the <= test in fullscreen comes out
        // true.
        minPlayDuration = adData.adInfo?.videoInfo?.width ?: 0
        maxPlayDuration = adData.adInfo?.videoInfo?.height ?: 0

        // Forces the play/pause button back to its pause drawable for the new ad.
        containerView.findViewById<SSImageView>(R.id.pause_video)!!
            .setImageResource(R.drawable.ic_ad_video_pause)
    }

    private fun getVideoDuration(): Long {
        // The player's duration widened to Long, so the percent math below cannot overflow Int.
        return playerControl.getDuration().toLong()
    }

    /**
     * Runs on eventRelease and clears the quartile flags so the next play reports them again.
     */
    fun resetState() {
        firstQuartileReported = false
        midpointReported = false
        thirdQuartileReported = false

        // isReset is set before reportPlayOver, so a later reportPlayBreak is skipped for this
        // session.
        isReset = true
        reportPlayOver()

        wasPlayingBeforePause = false
        // 2 is the initial buffer mode; the next eventPrepare changes it to 0.
        playerState = 2

        setToolbarVisible(false)
    }

    // 重置隐藏状态栏的定时任务
    private fun scheduleToolbarHide() {
        // Removing the old message first leaves only one pending, so the toolbar hides 3000 ms
        // after the most recent show.
        handler.removeMessages(MSG_DISMISS_TOOLBAR)
        val msg = handler.obtainMessage(MSG_DISMISS_TOOLBAR)
        handler.sendMessageDelayed(msg, 3000L)
    }

    private fun togglePlayback() {
        // Buffering counts as playing, so a tap during buffering pauses.
        if (playerControl.isPlaying() || playerControl.isBuffering()) {
            pausePlayback()
        } else {
            resumePlayback()
        }
        // Showing the toolbar also restarts its 3000 ms hide timer.
        setToolbarVisible(true)
    }

    private fun toggleFullscreen() {
        if (isFullscreen) {
            // The isFullscreen checks in enterFullscreen and exitFullscreen mirror this branch, so
            // each returns early if called in the other state.
            exitFullscreen()
        } else {
            enterFullscreen()
        }
    }

    private fun pausePlayback() {
        playerControl.pause()
        containerView.findViewById<SSImageView>(R.id.pause_video)!!
            .setImageResource(R.drawable.ic_ad_video_pause)
        reportPlayPause()
    }

    private fun getPlayPercent(): Long {
        val duration = getVideoDuration()
        // Integer percent of elapsed time over duration, for example 15000 of 60000 gives 25; a
        // zero duration gives 0 instead of dividing by zero.
        return if (duration > 0) playElapsedTime * 100 / duration else 0L
    }

    private fun reportPlayContinue() {
        val params = mutableMapOf<String, Any>()
        params["percent"] = getPlayPercent()
        params["video_length"] = getVideoDuration()
        params["duration"] = playElapsedTime
        reportAdEventWithParams("play_continue", params)
    }

    private fun resumePlayback() {
        playerControl.play()
        containerView.findViewById<SSImageView>(R.id.pause_video)!!
            .setImageResource(R.drawable.ic_ad_video_play)

        // play_continue is sent 500 ms after play() and dropped if onRelease ran in the meantime.
        allLayout.postDelayed({
            if (isDetached) {
                return@postDelayed
            }
            reportPlayContinue()
        }, 500L)
    }

    private fun reportPlayPause() {
        val params = mutableMapOf<String, Any>()
        params["percent"] = getPlayPercent()
        params["video_length"] = getVideoDuration()
        params["duration"] = playElapsedTime
        reportAdEventWithParams("play_pause", params)
    }

    private fun updatePauseIcon() {
        // Chooses the button drawable from the buffering state only: buffering shows the play
        // drawable, and anything else shows the pause drawable.
        if (playerControl.isBuffering()) {
            containerView.findViewById<SSImageView>(R.id.pause_video)!!
                .setImageResource(R.drawable.ic_ad_video_play)
        } else {
            containerView.findViewById<SSImageView>(R.id.pause_video)!!
                .setImageResource(R.drawable.ic_ad_video_pause)
        }
    }

    private fun reportPlayOver() {
        adData?.let { ad ->
            val eventParams = AdEventParams("play_over", "detail_ad")
            // percent is fixed at 100 and duration equals the full length, whatever was actually
            // watched.
            eventParams.putExtraParam("percent", 100)
            eventParams.putExtraParam("video_length", getVideoDuration())
            eventParams.putExtraParam("duration", getVideoDuration())
            eventParams.putJsonParam("play_order", playOrder)
            // createEvent can return null, and then nothing is sent.
            ad.createEvent(null, eventParams)?.let {
                ServiceFactory.getService(AccountInfoService::class.java).setAdEvent(it)
            }
        }
    }

    private fun enterFullscreen() {
        // Computed before the guard; it is only used as the setPlayWhenReady argument.
        val isLandscape = minPlayDuration <= maxPlayDuration
        if (isFullscreen) {
            return
        }
        isFullscreen = true
        allLayout.keepScreenOn = true
        setToolbarVisible(true)
        // Hides every sibling in the content view, so the media view moved in next is the only
        // thing shown.
        for (child in contentView.children) {
            child.visibility = View.GONE
        }
        mediaViewTool.detachFromParent()
        mediaViewTool.attachTo(contentView)
        playerControl.setPlayWhenReady(isLandscape)
        // After the move the player is paused, whatever setPlayWhenReady was given.
        playerControl.pause()
        containerView.findViewById<SSImageView>(R.id.fullscreen_btn)!!
            .setImageResource(R.drawable.ic_ad_video_exit_fullscreen)
        containerView.findViewById<LinearLayout>(R.id.video_fullscreen_title_layout)!!.visibility = View.VISIBLE
        // In fullscreen the title layout is shown, but the title text inside it is hidden.
        containerView.findViewById<SSTextView>(R.id.video_fullscreen_title)!!.visibility = View.GONE
        ActivityUtils.setFullscreenMode(ApplicationHolder.context as? Activity, true)
    }

    fun exitFullscreen() {
        val isLandscape = minPlayDuration <= maxPlayDuration
        if (!isFullscreen) {
            return
        }
        isFullscreen = false
        allLayout.keepScreenOn = false
        // Reverses enterFullscreen: every content child is shown again and the media view goes
        // back to its own parent.
        for (child in contentView.children) {
            child.visibility = View.VISIBLE
        }
        mediaViewTool.mediaViewGetBack()
        playerControl.setPlayWhenReady(isLandscape)
        // Leaving fullscreen always starts playback.
        playerControl.play()
        containerView.findViewById<SSImageView>(R.id.fullscreen_btn)!!
            .setImageResource(R.drawable.ic_ad_video_fullscreen)
        containerView.findViewById<LinearLayout>(R.id.video_fullscreen_title_layout)!!.visibility = View.GONE
        ActivityUtils.setFullscreenMode(ApplicationHolder.context as? Activity, false)
    }

    fun reportPlayBreak() {
        // Sent at most once, and never after resetState.
        if (!breakReported && !isReset) {
            val params = mutableMapOf<String, Any>()
            params["percent"] = getPlayPercent()
            params["video_length"] = getVideoDuration()
            params["duration"] = playElapsedTime
            reportAdEventWithParams("play_break", params)
            breakReported = true
        }
    }

    private fun getDurationAt(percent: Int): Long {
        val duration = playerControl.getDuration()
        // Converts a 0–100 progress to a player position, for example 40 with a 90000 duration
        // gives 36000; a zero duration gives 0.
        return if (duration > 0) (percent.toFloat() * duration * 1f / 100).toLong() else 0L
    }

    private fun reportAdEvent(event: String) {
        adData?.let { ad ->
            val eventParams = AdEventParams(event, "detail_ad", "video")
            ad.createEvent(null, eventParams)?.let {
                ServiceFactory.getService(AccountInfoService::class.java).setAdEvent(it)
            }
        }
    }

    /**
     * 上报播放进度的四分位事件，每个只上报一次
     */
    private fun checkQuartiles(playPercent: Int) {
        // 在这里上报是否达到过特定的百分比
        if (playPercent >= 25 && !firstQuartileReported) {
            // The checks are independent, so a first call with 80 sends all three events in one
            // pass.
            reportAdEvent("first_quartile")
            firstQuartileReported = true
        }
        if (playPercent >= 50 && !midpointReported) {
            reportAdEvent("midpoint")
            midpointReported = true
        }
        if (playPercent >= 75 && !thirdQuartileReported) {
            reportAdEvent("third_quartile")
            thirdQuartileReported = true
        }
    }

    private fun reportDragBar(percent: Int) {
        val params = mutableMapOf<String, Any>()
        // An out-of-range value falls back to the percent of the current elapsed time.
        if (percent in 0..100) {
            params["percent"] = percent
        } else {
            params["percent"] = getPlayPercent()
        }
        params["video_length"] = getVideoDuration()
        reportAdEventWithParams("drag_bar", params)
    }

    // -------------------------
    // 生命周期处理
    // -------------------------
    override fun onDetach(context: Context) {
        // The flag is overwritten on every detach, so it reflects only the latest detach.
        wasPlayingBeforePause = playerControl.isPlaying()
        if (wasPlayingBeforePause) {
            pausePlayback()
        }
    }

    override fun onAttach(context: Context) {
        // No resume after resetState, even if the video was playing when detached.
        if (wasPlayingBeforePause && !isReset) {
            resumePlayback()
        }
        if (playerControl.isPlaying()) {
            containerView.findViewById<SSImageView>(R.id.pause_video)!!
                .setImageResource(R.drawable.ic_ad_video_pause)
        }
    }

    override fun onRelease(context: Context) {
        isDetached = true
        // Only a video that was playing at the last detach counts as a break.
        if (wasPlayingBeforePause) {
            reportPlayBreak()
        }
        // Drops the pending hide so the handler cannot touch the overlay after release.
        handler.removeCallbacksAndMessages(null)
    }

    private fun setToolbarVisible(visible: Boolean) {
        if (visible) {
            // Hiding leaves any pending hide message in place; when it fires it only hides again.
            scheduleToolbarHide()
        }
        containerView.findViewById<ConstraintLayout>(R.id.toolbar)!!
            .visibility = if (visible) View.VISIBLE else View.GONE
    }

    // -------------------------
    // 创建视图
    // -------------------------
    /**
     * 播放/暂停点击事件
     */
    class PlayPauseClickListener(private val interval: Long, private val host: VideoAdTemplate) : DebouncedClickListener(interval) {
        /**
         * DebouncedClickListener drops taps within the interval; a null view is ignored.
         */
        override fun onDebouncedClick(v: View?) {
            v ?: return
            host.togglePlayback()
        }
    }

    /**
     * The fullscreen back arrow uses the same toggle as the fullscreen button.
     */
    class BackClickListener(private val interval: Long, private val host: VideoAdTemplate) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            host.toggleFullscreen()
        }
    }

    public class FullscreenClickListener(private val interval: Long,
                                         private val host: VideoAdTemplate) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            host.toggleFullscreen()
        }
    }

    override fun createView(context: Context): View? {
        // Returns null without wiring anything when the context is not an Activity or it has no
        // content view, so allLayout stays unset.
        val group = (context as? Activity)?.findViewById<View>(android.R.id.content) as? ViewGroup ?: return null
        contentView = group

        // With a non-null parent, inflate attaches the layout and returns that parent.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_ad_video_template, mediaViewTool.getMediaViewRootLayout())
        allLayout = rootView
        // 绑定控件事件
        containerView.findViewById<SSImageView>(R.id.pause_video)!!
            .setOnClickListener(PlayPauseClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this@VideoAdTemplate))

        containerView.findViewById<SeekBar>(R.id.video_seekbar)!!
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    isSeeking = true
                    // Marks that the user dragged, so eventPrepare keeps buffer mode 1 rather than
                    // switching to 0.
                    playerState = 1
                    (context as? SlideBackHost)?.setSlideBackEnabled(false)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    isSeeking = false
                    if (seekBar != null) {
                        val duration = getDurationAt(seekProgress)
                        // Seeks to the position for the last recorded progress, for example 50 of
                        // 120000 gives 60000.
                        playerControl.seekTo(duration.toInt())
                        reportDragBar(seekProgress)
                    }
                    (context as? SlideBackHost)?.setSlideBackEnabled(true)
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // User moves always update seekProgress and the elapsed label; other changes
                    // only do so while no drag is in progress.
                    if (!isSeeking || fromUser) {
                        seekProgress = progress
                        containerView.findViewById<SSTextView>(R.id.time_elapsed)!!
                            .text = TimeFormatUtils.formatDuration(getDurationAt(seekProgress))
                    }
                    if (fromUser) {
                        setToolbarVisible(true)
                    }
                }
            })

        containerView.findViewById<SSImageView>(R.id.video_fullscreen_back)!!
            .setOnClickListener(BackClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
        containerView.findViewById<SSImageView>(R.id.fullscreen_btn)!!
            .setOnClickListener(FullscreenClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))

        registerObserver(PlayerEvents.eventPrepare()) {
            // Buffer mode becomes 0 unless a drag set it to 1, and the player is told the result.
            if (playerState != 1) {
                playerState = 0
            }
            playerControl.setBufferSize(playerState)
        }

        registerObserver(PlayerEvents.eventComplete()) {
            // On completion the position goes back to 0 and the button drawable is refreshed.
            playerControl.setSeekPosition(0)
            updatePauseIcon()
        }

        registerObserver(PlayerEvents.eventPlay()) {
            isPrepared = true
            setToolbarVisible(false)
        }

        registerObserver(PlayerEvents.eventPlayOrder()) {
            // Each new play order raises the counter sent with play_over.
            playOrder += 1
        }

        registerObserver(PlayerEvents.eventToolbarToggle()) {
            // 切换显示状态
            if (containerView.findViewById<ConstraintLayout>(R.id.toolbar)?.visibility == View.VISIBLE) {
                setToolbarVisible(false)
            } else if (isPrepared && !isReset && (playerControl.isPlaying() || playerControl.isBuffering())) {
                setToolbarVisible(true)
            }
        }

        registerObserver(PlayerEvents.eventDuration()) {
            // A new duration starts a fresh session, so the reset flag is cleared and the player
            // must signal eventPlay again.
            isReset = false
            isPrepared = false

            containerView.findViewById<SSTextView>(R.id.time_remain)!!
                .text = TimeFormatUtils.formatDuration(playerControl.getDuration())
        }

        registerObserver(PlayerEvents.eventProgress()) {
            // The payload is read as a pair of elapsed and remaining time, and any other type is
            // ignored.
            val intPair = it as? Pair<Int, Int>
            intPair?.let { pair ->
                updateTimeDisplay(pair.first.toLong(), pair.second.toLong())
            }
            // A progress tick while the owner is below RESUMED pauses playback and sends
            // play_pause.
            val lifeCycleOwner = mediaViewTool.getLifeCycleOwner()
            if (lifeCycleOwner != null) {
                // 如果已经不在前台了，那么就不播放了
                if (!lifeCycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    pausePlayback()
                }
            }
        }

        registerObserver(PlayerEvents.eventRelease()) {
            resetState()
        }
        // Always returns null, even after the overlay is inflated and wired.
        return null
    }

    private fun updateTimeDisplay(playElapsedTime: Long, remainTime: Long) {
        // Stored even while seeking, so the pause, continue and break reports use the latest
        // elapsed time.
        this.playElapsedTime = playElapsedTime
        // 更新进度条和时长信息
        if (!isSeeking) {
            containerView.findViewById<SSTextView>(R.id.time_elapsed)!!
                .text = TimeFormatUtils.formatDuration(playElapsedTime)

            containerView.findViewById<SSTextView>(R.id.time_remain)!!
                .text = TimeFormatUtils.formatDuration(remainTime)
        }

        // The same percent drives both the quartile reports and the seek bar position.
        val percent = TimeFormatUtils.progressOf(playElapsedTime, remainTime)
        checkQuartiles(percent)

        if (!isSeeking) {
            containerView.findViewById<SeekBar>(R.id.video_seekbar)!!
                .progress = percent
        }
    }

    // -------------------------
    // 封装上报
    // -------------------------
    /**
     * 上报带附加参数的广告事件
     */
    private fun reportAdEventWithParams(action: String, params: Map<String, Any>?) {
        // Reports are dropped when no ad is bound or when createEventWithParams returns null.
        adData?.let { ad ->
            ad.createEventWithParams("detail_ad", action, params)?.let {
                ServiceFactory.getService(AccountInfoService::class.java).setAdEvent(it)
            }
        }
    }
}
