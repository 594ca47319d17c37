/*
 * Controls video playback on a detail page through a media view card. Page events first pass a
 * retry-count gate from player settings. With the autoplay setting off, the video is played
 * directly. With it on, "comment" events are ignored and other events queue a half-visibility
 * check that plays or pauses. Playing is skipped when the video is already playing, active or
 * toolbar-paused.
 */
package com.ss.android.buzz.detail

import android.view.View
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.detail.AutoPlayStrategy.AutoPlayHelper.isAutoPlaySettingOn
import com.ss.android.buzz.detail.AutoPlayStrategy.AutoPlayHelper.isHalfVisible
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.view.BuzzVideoMediaViewNewCard

/**
 * 视频自动播放策略
 */
class VideoAutoPlayStrategy(
    mVideoMediaPresenter: IBuzzVideoMediaContract.VideoPresenter,
    private val mediaView: BuzzVideoMediaViewNewCard?
) : AutoPlayStrategy {

    private val presenter = mVideoMediaPresenter

    /**
     * The first playback goes through the card's playJob; every later one calls play() on the
     * inner media view.
     */
    private var firstPlay: Boolean = true

    fun pause() {
        mediaView?.onVideoPause()
    }

    fun isAutoPlayEnabled(): Boolean {
        return isAutoPlaySettingOn()
    }

    /**
     * Does nothing when the card or its media view is null. The three early returns leave
     * firstPlay unchanged, so the first real start still uses playJob.
     */
    fun playVideo() {
        mediaView?.let { videoView ->
            videoView.getMediaView()?.let { mediaView ->
                if (mediaView.isPlaying()) {
                    return@let
                }
                if (videoView.isActive()) {
                    return@let
                }
                if (videoView.isToolbarPaused()) {
                    return@let
                }

                if (firstPlay) {
                    firstPlay = false
                    videoView.playJob.invoke()
                } else {
                    mediaView.play()
                }
            }
        }
    }

    /*** 判断视频是否可以播放 */
    fun isViewVisible(videoView: View): Boolean {
        return isHalfVisible(videoView)
    }

    /**
     * 根据页面的状态自动控制视频的播放
     */
    override fun onPageEvent(event: String?) {
        // A value of 2 stops all handling and 1 requires Wi-Fi. Any other value, such as 0, goes
        // on to the setting check.
        val retryCount = ServiceFactory.getService(PlayerSettings::class.java).getRetryCount()

        // 1. 不能重试
        if (retryCount == 2) {
            return
        }

        // 2. 只能WiFi自动重试
        if (retryCount == 1 && !NetworkUtils.isWifi(BaseApplication.instance)) {
            return
        }

        // With the setting off, playback is attempted regardless of visibility, and even for
        // "comment" events.
        if (!this.isAutoPlayEnabled()) {
            playVideo()
            return
        }
        if (event == "comment" ) {
            return
        }

        mediaView?.let { videoView ->
            videoView.post {
                if(isViewVisible(videoView)) {
                    playVideo()
                } else {
                    pause()
                }
            }
        }
    }
}
