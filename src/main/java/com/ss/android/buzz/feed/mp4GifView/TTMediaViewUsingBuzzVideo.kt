/*
 * Extends TTMediaView to play a BuzzVideo. playVideo resets the playback flags, resolves a play
 * URL for the given position and sizes the texture, and it reports URL failures as playError
 * events. Callbacks registered through addCallback are remembered per event code, so releasePlayer
 * can remove them along with the player. reset and release2 are two teardown paths; release2 also
 * ends the play state and leaves EventBus.
 */
package com.ss.android.buzz.feed.mp4GifView

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.immersive.Layer.VideoPlaybackTracker
import com.ss.android.buzz.immersive.base.PlayParamsNotFoundException
import com.ss.android.buzz.immersive.base.PlayUrlExpireException
import com.ss.android.buzz.util.extensions.getPlayItem
import com.ss.android.buzz.util.extensions.getPlayUrlUsingBuzzVideo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.event.PlayerCallbackState
import org.greenrobot.eventbus.EventBus

open class TTMediaViewUsingBuzzVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                         defStyle: Int = 0)
    : TTMediaView(context, attrs, defStyle) {
    /**
     * Set by playVideo; release2 ends the play state only when it is true.
     */
    private var isPlaybackStarted = false
    var hasBeenPlay = false
    internal var haveBeenReadyToPlayed = false
    var haveBeenRePlayed = false
    var lastPosition = 0
    /**
     * Keyed by event code despite the name; holds the observers that releasePlayer removes.
     */
    private val callbacksByPosition = LinkedHashMap<Int, MutableList<Observer<Any>>>()

    fun reset() {
        lastPosition = 0
        hasBeenPlay = false
        haveBeenRePlayed = false
        haveBeenRePlayed = false
        isPlaybackStarted = false
        releasePlayer()
    }

    /**
     * Unlike reset, keeps the played flags, reports the end of playback first and unregisters from
     * EventBus.
     */
    fun release2() {
        lastPosition = 0
        if (isPlaybackStarted) {
            setPlayState(false, hasBeenPlay)
        }
        releasePlayer()
        EventBus.getDefault().unregister(this)
    }

    override fun releasePlayer() {
        super.releasePlayer()
        // Observers are removed before the map is cleared, so callbacks tied to a previous video
        // do not fire on the reused view.
        for (entry in callbacksByPosition) {
            for (it in entry.value) {
                removeEventObserver(entry.key, it as Observer<Any?>)
            }
        }
        callbacksByPosition.clear()
    }

    private fun setVideoSizeJob(data : BuzzVideo) {
        updateTextureSize(data.width, data.height)
    }

    /**
     * Every resize, including the one from playVideo, also makes the texture visible.
     */
    override fun updateTextureSize(videoWidth: Int, videoHeight: Int) {
        this.showTexture()
        super.updateTextureSize(videoWidth, videoHeight)
    }

    private fun prepareSource(data: BuzzVideo, position: Int) : Boolean {
        val resolvedPlayUrl : String
        try {
            // A null URL fails without an event, while each exception maps to its own playError
            // code: expired URL, missing play parameters, or anything else.
            resolvedPlayUrl = resolvePlayUrl(data,this, position) ?: return false
        } catch (e : PlayUrlExpireException) {
            sendEvent(PlayerCallbackState.playError, Error("play_url_expire"))
            return false
        } catch (e : PlayParamsNotFoundException) {
            sendEvent(PlayerCallbackState.playError, Error("play_param_error"))
            return false
        } catch (e : Exception) {
            sendEvent(PlayerCallbackState.playError, Error("play_url_error"))
            return false
        }
        // vid always contains an underscore and is never blank, so only the preload setting
        // chooses between reporting the URL under vid and setting it directly.
        val vid = data.videoKey + "_" + position
        if (ServiceFactory.getService(PlayerSettings::class.java).isPreloaded
            && vid.isNotBlank()) {
            reportEvent(resolvedPlayUrl, vid)
        } else {
            setDirectURL(resolvedPlayUrl)
        }
        return true
    }

    fun playVideo(data: BuzzVideo, position: Int) : Boolean {
        isPlaybackStarted = true
        // Ends any earlier play state before the flags are cleared for the new video.
        if (haveBeenReadyToPlayed) {
            setPlayState(false, hasBeenPlay)
        }
        hasBeenPlay = false
        haveBeenReadyToPlayed = false
        haveBeenRePlayed = false
        setPlayState(true, true)
        replay()
        tag = "gif"
        showTexture()
        replay()
        tag = "gif"
        if (!prepareSource(data, position)) {
            return false
        }
        setVideoSizeJob(data)
        setVideoSize(4, 2)
        // A saved resume offset is applied once and then cleared.
        setStartTime(lastPosition)
        lastPosition = 0
        return true
    }

    fun setupRecorder(videoData: BuzzVideo, context: Context, eventParamHelper: EventParamHelper?) {
        attachRecorder(VideoPlaybackTracker(context, videoData.type, videoData.site, "gif_mp4", "landscape").also {
            it.setEventParamHelper(eventParamHelper)
            it.setSubTag(2)
        })
    }

    private fun resolvePlayUrl(data: BuzzVideo, player: TTMediaView, position: Int): String? {
        // A missing play item, bitrate or URL throws PlayParamsNotFoundException, which
        // prepareSource turns into a playError event.
        val playItem = data.getPlayItem(position.toString()) ?: throw PlayParamsNotFoundException("playItem is null")
        val bitrate = playItem.bitrate ?: throw PlayParamsNotFoundException("playItem is null")
        val codecType = bitrate.codecType
        player.recorder?.setCodecType(codecType)
        val videoUrl = data.getPlayUrlUsingBuzzVideo(bitrate, 0, false, position.toString()).url
            ?: throw PlayParamsNotFoundException("playItem is null")
        player.setRotateToFullScreenEnable(data.landscapeEnabled)
        player.recorder?.setPlayUrl(videoUrl)
        // A blank URL becomes null, so prepareSource returns false without an event.
        return if (videoUrl.isNotBlank()) videoUrl else null

    }

    /**
     * A null or already tracked callback is ignored. Only with replace true is the callback
     * stored, appended to the event's list or starting a new one. Either way it is observed, but
     * an untracked callback is not removed by releasePlayer.
     */
    fun addCallback(replace :Boolean, eventCode: Int, lifecycleOwner: LifecycleOwner?, callback: Observer<Any>?) {
        if (callback == null) return
        val list = callbacksByPosition[eventCode]
        if (list != null && list.contains(callback)) return
        if (replace) callbacksByPosition[eventCode]?.add(callback) ?: run { callbacksByPosition[eventCode] = mutableListOf(callback) }
        observeEventWithOwner(eventCode, lifecycleOwner, callback)
    }
}
