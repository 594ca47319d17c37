/*
 * Video presenter for the immersive feed. It hides the download and play icons, records seen items
 * in the snap helper, and drives video preloading from playback progress. Progress arrives from
 * the view's size listener or from `ImmersiveCallback.updateProgress` and flows into
 * `onProgressChanged`. That method starts a preload once progress reaches the first preload task's
 * threshold and stops it when progress falls back below. `bindModel` resets this state for each
 * item and decides whether it is active, and a login observer re-runs the check with the last
 * stored progress.
 */
package com.ss.android.buzz.immersive.presenter

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.immersive.animation.VideoFeedSnapHelper
import com.ss.android.buzz.immersive.contract.VideoContracts
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.config.TitledMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter
import com.ss.android.buzz.service.AppFeatureService
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.DimensionUtils
import com.ss.android.videopreload.VideoPreloadManager
import com.ss.android.videopreload.model.PreloadScene

class ImmersiveVideoPresenter(view: IBuzzVideoMediaContract.VideoView, helper: EventParamHelper,
                              mConfig: TitledMediaCoverConfig, val snapHelper: VideoFeedSnapHelper, feedAnalyse: FeedAnalyser?,
                              eventInfo: AnalyseEventInfo?, anchorView: View?)
    : BuzzVideoMediaPresenter(view.ctx, view, helper, mConfig, feedAnalyse, eventInfo, anchorView),
        VideoContracts.VideoMediaCallback {
    protected val videoView = view
    protected var boundResult = false
    /**
     * Set back to 1 on every bind of an uncached model. Cached models keep their previous value.
     */
    protected var startState = 1
    /**
     * The scene is read once, at the first progress check, and then reused for the presenter's
     * lifetime.
     */
    private val preloadScene: PreloadScene by lazy {
        VideoPreloadManager.currentScene()
    }
    private var snapEnabled: Boolean = false
    /**
     * `reachedThreshold` and `pendingStop` make each start and each stop fire only once per
     * crossing of the threshold, rather than on every progress tick.
     */
    private var reachedThreshold = false
    private var pendingStop = false
    private var progress = 0

    init {
        // Re-run the preload check whenever the login state turns true
        val fragment = mConfig.fragment
        if (fragment != null) {
            val login = ServiceFactory.getService(AppFeatureService::class.java).getStateProvider(fragment)?.loginState
            if (login != null) {
                // The fragment is the lifecycle owner, so observation follows the fragment's
                // lifecycle. Only a true value triggers a recheck.
                login.observe(fragment, Observer { if (it == true) onProgressChanged(progress) })
            }
        }
    }

    /**
     * What the immersive card asks of its feed: the next video, and the played progress that drives
     * the preload.
     */
    interface ImmersiveCallback {
        fun skipToNext()

        fun updateProgress(progress: Long)
    }

    private val immersiveCallback = object : ImmersiveCallback {
        override fun skipToNext() {
            // Requests one position past the snap helper's current one; no bound is checked here.
            snapHelper.smoothScrollToPosition(snapHelper.currentPosition + 1)
        }

        override fun updateProgress(progress: Long) {
            // The Long progress is narrowed to Int before the threshold comparison.
            onProgressChanged(progress.toInt())
        }
    }

    fun getImmersiveCallback(): ImmersiveCallback = immersiveCallback

    override fun isPreloadEnabled(): Boolean {
        return !ServiceFactory.getService(PlayerSettings::class.java).isEnded
    }

    override fun isAutoPlayEnabled(): Boolean {
        // The result is stored and the current model's timestamp is marked as seen even when
        // autoplay is disabled.
        boundResult = super.isAutoPlayEnabled()
        currentModel?.let {
            snapHelper.addSeenId(it.timestamp)
        }
        return boundResult
    }

    override fun onVisibilityChanged(visibility: Boolean) {
        super.onVisibilityChanged(visibility)
        // Hidden after super runs, so the base visibility handling cannot leave these icons shown.
        mView.setViewVisible(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, false)
        mView.setViewVisible(IBuzzVideoMediaContract.ViewType.PLAY_ICON_VIEW, false)
    }

    private fun onProgressChanged(p: Int) {
        // `snapEnabled` stays false until `bindModel` reads the player setting, so earlier calls
        // do nothing.
        if (!snapEnabled) return
        progress = p
        val config = DimensionUtils.getOrNull(preloadScene.getTasks(), 0)

        // With no first task, the threshold defaults to 100. Example with threshold 30: p=35
        // starts a preload; p=40 does nothing; p=20 stops it; p=10 does nothing.
        val threshold = config?.downloadProgress ?: 100

        // Progress just passed threshold forward, start preload request
        if ((p >= threshold) && !reachedThreshold &&
                VideoPreloadManager.startPreload((this.mConfig.fragment?.hashCode() ?: 0).toString(), 0)) {
            reachedThreshold = true
            pendingStop = false
            return
        }

        // Progress just passed threshold backwards, stop preload request
        if (p < threshold && !pendingStop) {
            reachedThreshold = false
            pendingStop = true
            VideoPreloadManager.stopPreload()
        }
    }

    override fun bindModel(model: VideoMediaModel) {
        super.bindModel(model)
        if (!model.cached) {
            startState = 1
        }
        // Resets the crossing state and stored progress so the new item starts below the
        // threshold.
        reachedThreshold = false
        pendingStop = false
        progress = 0
        snapEnabled = ServiceFactory.getService(PlayerSettings::class.java).isEnded
        mView.setViewVisible(IBuzzVideoMediaContract.ViewType.PLAY_ICON_VIEW, false)
        mView.setViewVisible(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, false)
        videoView.setSizeListener { p: Int ->
            progress = p
            onProgressChanged(p)
        }
    }
}
