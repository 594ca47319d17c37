/*
 * Extends BuzzVideoCoverLayer to connect player events to the cover's controls and to user-action
 * statistics. createView builds the view through super, looks up the mute icon, its tap area and
 * the warning container, then registers observers. A play click reports progress and asks
 * mediaContract to play; render start hides the overlays and turns on looping and
 * rotate-to-fullscreen. A non-looping completion shows the warning, and progress updates refresh
 * the remaining time and pause the player when the lifecycle owner is below RESUMED. bind, called
 * afterwards for each article, sets the mute icon from the stored "video_channel" flag or forces
 * the player muted.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.buzz.video.autoplay.AutoPlayEvents
import com.ss.android.uilib.base.SSImageView
import com.ss.ttvideoframework.event.PlayerConstants
import com.ss.ttvideoframework.util.TimeFormatUtils
import id.co.quavinia.R

open class VideoControlLayer(
    private val autoPlay: Boolean, private val muteEnabled: Boolean, private val showMuteOnClick: Boolean
) : BuzzVideoCoverLayer(autoPlay, muteEnabled) {

    /**
     * Receives the feed id and each (groupId, position, duration) progress report, and stores the
     * "video_channel" mute flag read by bind and the mute tap.
     */
    private val statsReporter = ServiceFactory.getService(ExtendedUserActionService::class.java)
    private var playbackStarted: Boolean = false
    var muteIcon: SSImageView? = null
    var muteIconClickArea: View? = null
    private var tip_text_layout: View? = null
    private var tip_text: TextView? = null
    private var firstFrameShown = false
    /**
     * Maps a mute state to its icon; the mute-changed observer hands it each Boolean payload.
     */
    private val playingCallback = { z: Boolean -> setMuteIcon(z) }

    override fun isLoading(): Boolean = playbackStarted

    override fun isEnableBlur(): Boolean = autoPlay

    override fun isEnableDuration(): Boolean = muteEnabled

    override fun isDurationHiddenOnPlay(): Boolean = false

    override fun shouldShowDownload(): Boolean = false

    override fun getLayoutId(): Int = R.layout.a5b

    private fun getLazyVideoHelper() {
        // The mute observer is registered only when isLoading() is false, and payloads that are
        // not Boolean are dropped.
        if (isLoading()) return
        registerObserver(PlayerConstants.muteChanged()) { playingCallback((it as? Boolean ?: return@registerObserver)) }
    }

    /**
     * Pauses playback and swaps the play icon; the progress observer calls this when the screen is
     * no longer resumed.
     */
    private fun buildStoryShareItems() {
        playerControl.pause()
        playIconView?.setImageResource(R.drawable.t3)
    }

    override fun onHide() {
        getLeftLayout()?.visibility = View.GONE
        this.tip_text_layout?.visibility = View.GONE
    }

    /**
     * Puts the cover back to its pre-play look and clears firstFrameShown so the next render start
     * is treated as new.
     */
    override fun onShow() {
        setCompleted(true)
        getLeftLayout()?.visibility = View.VISIBLE
        this.tip_text_layout?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        resetBgImage()
        firstFrameShown = false
    }

    // whether the card's player dropped to a lower bitrate by itself (null: it made no choice yet)
    private var degradeChoice: Boolean? = null

    fun getDegradeChoice(): Boolean? = degradeChoice

    fun setDegradeChoice(choice: Boolean?) {
        degradeChoice = choice
    }

    // While disabled the cover takes no taps, so the card's own touch handling stays in charge.
    fun setAnimateEnabled(enabled: Boolean) {
        rootLayout?.isEnabled = enabled
    }

    override fun onPlayClicked() {
        setCompleted(true)
        // With no article bound, nothing is reported.
        article?.let {
            statsReporter.setFeedId(it.groupId)
            statsReporter.updateState(it.groupId, playerControl.getCurrentPlaybackTime(), playerControl.getDuration())
        }
    }

    private fun setMuteIcon(z: Boolean) {
        // true shows abf and false shows abk. The value comes from the player's mute-changed event
        // or, in bind, from the stored flag.
        if (z) {
            muteIcon?.setImageResource(R.drawable.abf)
        } else {
            muteIcon?.setImageResource(R.drawable.abk)
        }
    }

    /**
     * Always returns null; the view comes from super and is reached through rootLayout. Every
     * observer is registered on each call.
     */
    override fun createView(context: Context): View? {
        super.createView(context)
        getLazyVideoHelper()
        // Set after super.createView, so any name that call assigns is overwritten.
        layerName = "VideoChanelWaitingLayer"
        muteIconClickArea = rootLayout?.findViewById(R.id.mute_icon_click_place)
        muteIcon = rootLayout?.findViewById(R.id.mute_icon)
        this.tip_text_layout = rootLayout?.findViewById(R.id.warning_container)
        firstFrameShown = false
        this.tip_text = rootLayout?.findViewById(R.id.warning_text)
        setCompleted(true)
        registerObserver(PlayerConstants.playButtonClicked()) {
            this.onPlayClicked()
            // Playback is requested only when both completionCallback and mediaContract are
            // present; otherwise the click only reports statistics.
            val callback = completionCallback ?: return@registerObserver
            val presenter = this.mediaContract ?: return@registerObserver
            presenter.play("image", callback)
        }
        registerObserver(PlayerConstants.renderStart()) {
            getLeftLayout()?.setVisibility(View.GONE)
            tip_text_layout?.setVisibility(View.GONE)
            mediaViewTool.setRotateToFullScreenEnable(true)
            // Looping is switched on here and on every progress update, so the completion branch
            // below runs only if looping has been turned off in between.
            playerControl.setLooping(true)
            firstFrameShown = true
        }
        registerObserver(PlayerConstants.playComplete()) {
            if (!playerControl.getLooping()) {
                tip_text_layout?.setVisibility(View.VISIBLE)
                mediaViewTool.setRotateToFullScreenEnable(false)
                setCompleted(false)
            }
        }
        registerObserver(PlayerConstants.progressUpdate()) {
            (it as? Pair<*, *>)?.apply {
                // Expects a Pair of (position, duration) Numbers, each narrowed through Int before
                // widening to Long. For any other payload the time text is not updated, but the
                // lifecycle check and looping below still run.
                this@VideoControlLayer.updateProgress(
                    (first as Number).toInt().toLong(), (second as Number).toInt().toLong()
                )
            }
            val owner = mediaViewTool.getLifeCycleOwner()
            // A missing lifecycle owner never pauses; an owner at STARTED or lower pauses on each
            // update.
            if (owner != null && !owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                buildStoryShareItems()
            }
            playerControl.setLooping(true)
        }

        registerObserver(PlayerConstants.playStateChanged()) {
            // State 2 triggers a progress report
            if (((it as? Int ?: return@registerObserver) == 2)) {
                article?.let { article ->
                    statsReporter.updateState(article.groupId, playerControl.getCurrentPlaybackTime(), playerControl.getDuration())
                }
            }
        }
        if (showMuteOnClick) {
            muteIconClickArea?.setOnClickListener {
                // Flips the stored mute flag for "video_channel". The event receives
                // playerControl.getMute() as read right after the flip.
                statsReporter.setFlag("video_channel", !statsReporter.hasFlag("video_channel"))
                // Only attached when showMuteOnClick is set, so otherwise taps on this area do
                // nothing here.
                AutoPlayEvents.reportSwitchEvent(playerControl.getMute(), mEventParamHelper)
            }
        }
        return null
    }

    /**
     * Formats duration minus position, which is negative if position exceeds duration.
     */
    fun updateProgress(position: Long, duration: Long) {
        // totalDuration shows time remaining, for example duration 60000 and position 15000 give
        // 45000.
        totalDuration?.text = TimeFormatUtils.formatDuration((duration - position))
    }

    override fun bind(
        mArticle: ArticleModel, videoWidth: Int, videoHeight: Int, viewWidth: Int, viewHeight: Int, fullPX: Int, halfPX: Int,
        attachToParallelLayer: Boolean, follow: Boolean
    ) {
        super.bind(mArticle, videoWidth, videoHeight, viewWidth, viewHeight, fullPX, halfPX, attachToParallelLayer, follow)
        // Without the tap-to-mute option the icon is hidden and playback is forced muted; with it,
        // the icon mirrors the stored flag.
        if (showMuteOnClick) {
            muteIcon?.visibility = View.VISIBLE
            setMuteIcon(statsReporter.hasFlag("video_channel"))
        } else {
            muteIcon?.visibility = View.GONE
            playerControl.setMute(true)
        }
        // The warning text comes from the article on each bind, ready for when a completion shows
        // the container.
        tip_text?.text = mArticle.getTipsText()
    }
}
