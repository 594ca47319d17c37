/*
 * A feed video card that runs autoplay through a state machine, sizes its media view from the
 * video's dimensions, and pauses itself when another card starts playing. hidePlayIcon and
 * showPlayIcon call enter or exit on the state machine, which reports states back through
 * onSizeChanged. An active state schedules a delayed coroutine that hands the prepare state to the
 * machine. The prepare state plays only when over 80% of the card is visible, and the init state
 * recycles playback. playJob, the cover layer's completion callback, plays the video without
 * looping and posts a CoverIdHolder, so other subscribed cards with a different mediaId pause.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.detail.BuzzDetailContentFragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.framework.VisibilityUtils
import com.ss.android.buzz.immersive.Layer.ImmersiveToolbarLayer
import com.ss.android.buzz.immersive.Layer.ImmersiveWaitingLayer
import com.ss.android.buzz.immersive.Layer.VideoPlaybackTracker
import com.ss.android.buzz.immersive.view.BuzzDarkVideoMediaViewNewCard
import com.ss.android.buzz.podcast.control.PodCastPlayerController
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.section.mediacover.sizing.AutoSizeCalculator
import com.ss.android.buzz.section.mediacover.sizing.PrepareState
import com.ss.android.buzz.section.mediacover.sizing.SizeCalculator
import com.ss.android.buzz.section.mediacover.sizing.SizeListener
import com.ss.android.buzz.section.mediacover.sizing.State
import com.ss.android.buzz.section.mediacover.sizing.StateMachine
import com.ss.android.buzz.section.mediacover.sizing.InitState
import com.ss.android.buzz.section.mediacover.sizing.ActiveState
import com.ss.android.buzz.view.BuzzVideoDownloadView
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzVideoMediaViewNewCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, tag: Int = 0) : BuzzDarkVideoMediaViewNewCard(context, attrs, tag), SizeListener {
  /**
   * The card itself is the listener, so the machine's state changes come back into onSizeChanged
   * below.
   */
  private val stateMachine = StateMachine(this)
  private val videoService = ServiceFactory.getService(PlayerSettings::class.java).configSource
  /**
   * Holds the pending delayed-prepare coroutine. It is cancelled on the init state and replaced on
   * each active state, so at most one delay is pending.
   */
  private var statusJob: Job? = null
  private val sizeCalculator: SizeCalculator = AutoSizeCalculator.INSTANCE
  /**
   * A null tag makes getMediaViewTag fall back to "feed".
   */
  var mediaTag: String? = "feed"

  override fun getMediaViewTag(): String = mediaTag ?: "feed"

  init {
    canDoubleClickLike = false
  }

  /**
   * Does nothing when mediaData is null. forceRejectLooping is set before setLooping(false), and
   * looping stays off for the manual play.
   */
  val playJob: () -> Unit = {
    forceRejectLooping = true
    setLooping(false)
    this@BuzzVideoMediaViewNewCard.mediaData?.run {
      playVideo(this)
      // find the cover layer then reset its state
      (normalVideoCoverLayer as? VideoControlLayer)?.run {
        resetState()
      }
      // The group click event is logged only outside the detail fragment.
      if (presenter.getVideoModel()?.fragment !is BuzzDetailContentFragment) {
        mEventParamHelper.put("log_pb", item?.logPb)
        EventDispatcher.sendEventInContext(context, BuzzEvents.GroupClick(mEventParamHelper))
      }
      // Every subscribed card gets this in onNewVideoPlaying, and only cards whose mediaId differs
      // pause.
      EventBus.getDefault().post(CoverIdHolder(mediaId))
    }

  }

  private var detailStyle = false

  /** The detail page's cover: it plays in place, as in the detail fragment. */
  fun setDetailStyle(detail: Boolean) {
    detailStyle = detail
  }

  /**
   * True when set through setDetailStyle or when the presenter's fragment is the detail fragment,
   * whichever holds.
   */
  private fun isInDetailPage(): Boolean {
    return detailStyle || presenter.getVideoModel()?.fragment is BuzzDetailContentFragment
  }

  fun hasNoDegradeChoice(): Boolean {
    // Without a VideoControlLayer this reports true.
    return (normalVideoCoverLayer as? VideoControlLayer)?.getDegradeChoice() ?: true
  }

  fun isToolbarPaused(): Boolean {
    return hasbeenAddToolBarLayer && immersiveToolBarLayer?.isUserPaused ?: false
  }

  /**
   * Autoplay needs the player settings to allow it for this context and title, and is always off
   * in the detail page.
   */
  private fun canAutoPlayNow(): Boolean {
    return ServiceFactory.getService(PlayerSettings::class.java).getVideoInfo().canAutoPlay(context, presenter.getVideoModel()?.title) &&
        !isInDetailPage()
  }

  override fun isAutoPlay(): Boolean {
    return canAutoPlayNow()
  }

  /**
   * When autoplay is allowed, showing the play icon stops the state machine instead of drawing an
   * icon.
   */
  override fun showPlayIcon() {
    if (canAutoPlayNow()) {
      stateMachine.exit()
    }
  }

  override fun hidePlayIcon() {
    if (!canAutoPlayNow()) {
      return
    }

    // Enters only when the media view is not focusing and the podcast player is silent, so
    // autoplay never starts over podcast audio.
    if (!mediaView.isMediaViewFocusing && !ServiceFactory.getService(PodCastPlayerController::class.java)
        .isPlaying()
    ) {
      stateMachine.enter()
    }
  }

  /**
   * Each call builds a new VideoControlLayer and writes autoPlayKey = 1 into the event params.
   * shouldMute and onSizeChanged call this too, so they query a fresh layer, not
   * normalVideoCoverLayer.
   */
  override fun getCoverLayer(): ImmersiveWaitingLayer {
    mEventParamHelper.put(VideoPlaybackTracker.autoPlayKey, 1)
    return VideoControlLayer(true, true, canAutoPlayNow() || isInDetailPage()).apply {
      this.mediaContract = this@BuzzVideoMediaViewNewCard.presenter
      this.article = this@BuzzVideoMediaViewNewCard.mediaData?.item
      this.completionCallback = this@BuzzVideoMediaViewNewCard.playJob
    }
  }

  override fun playVideo(data: VideoMediaModel) {
    super.playVideo(data)
  }

  override fun refreshView(data: VideoMediaModel) {
    super.refreshView(data)
    normalVideoCoverLayer.onHide()
  }

  override fun shouldMute(targetMuteEvent: String): Boolean {
    return if (getCoverLayer().isMediaViewActive()) true else super.shouldMute(targetMuteEvent)
  }

  override val supportsLooping: Boolean
    get() = false

  /**
   * A missing width or height falls back to screenWidth. For example, width 720 with no height on
   * a 1080 screen gives calculateSize(720, 1080, autoPlay).
   */
  override fun bindVideoCover(data: VideoMediaModel) {
    super.bindVideoCover(data)

    val videoWidth = getWidth(data) ?: screenWidth
    val videoHeight = getHeight(data) ?: screenWidth

    val sizePair = sizeCalculator.calculateSize(videoWidth, videoHeight, data.autoPlay)

    // The calculated height is kept for bindCoverLayer, which passes it to the cover layer.
    textureHeightSize = sizePair.second

    // The media view is resized only when its existing params are FrameLayout params, and it is
    // pinned to the left.
    mediaView.layoutParams?.let {
      (it as? FrameLayout.LayoutParams)?.run {
        width = sizePair.first
        height = sizePair.second
        gravity = Gravity.LEFT
        mediaView.layoutParams = this
      }
    }
    registerMuteEvent(targetMuteEvent)
  }

  override fun showLoading() {
    super.showLoading()
    normalVideoCoverLayer.onShow()
  }

  override val cardType: String
    get() = "BuzzVideoMediaViewNewCard"

  override val immersiveToolBarLayer: ImmersiveToolbarLayer?
    get() = null

  override fun onSizeChanged(playStatus: State) {
    when (playStatus) {
      is PrepareState -> {
        // only start when most of the card is on screen
        if (VisibilityUtils.getVisibleRatio(this) <= 0.8f) {
          return
        }
        mediaData?.run {
          playVideo(this)
          setLooping(true)
          if (getCoverLayer().isMediaViewActive()) {
            setMute(true)
          }
        }
      }
      is InitState -> {
        // Recycles playback and cancels any pending delay, so a late prepare cannot restart a card
        // that left the active state.
        mediaData?.run {
          recycle()
        }
        statusJob?.cancel()
      }
      is ActiveState -> {
        statusJob?.cancel()
        // Runs on the ThreadPools dispatcher. A configured delay of 2 waits 2000 ms, and a null
        // delay waits 0 ms, before the prepare state is handed to the machine.
        statusJob = CoroutineScope(ThreadPools.getDispatcher()).launch {
          delay((videoService.getAutoPlayDelayDuration() ?: 0) * 1000L)
          stateMachine.onSizeChanged(stateMachine.prepareState)
        }
      }
    }
  }

  override fun updateDownloadStatus(status: BuzzVideoDownloadView.DOWNLOADSTAUTS, progress: Int) {
    normalVideoCoverLayer.onDownloadStatusChanged(status, progress)
  }

  override fun bindCoverLayer(data: VideoMediaModel, videoWidth: Int, videoHeight: Int) {
    val sizePair = sizeCalculator.calculateSize(videoWidth, videoHeight, data.autoPlay)
    normalVideoCoverLayer.resetState()
    // data.item must be non-null or the !! throws. The texture height comes from the last
    // bindVideoCover.
    normalVideoCoverLayer.bind(
       data.item!!, videoWidth, videoHeight, sizePair.first, sizePair.second,
        screenWidth, textureHeightSize, canAutoPlayNow() || isInDetailPage())
  }

  /**
   * Delivered on the main thread. A null holder compares as a null mediaId, so this card pauses
   * unless its own mediaId is also null.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onNewVideoPlaying(holder: CoverIdHolder?) {
    if (holder?.mediaId != mediaData?.mediaId) {
      onVideoPause()
      (normalVideoCoverLayer as? VideoControlLayer)?.run { setDegradeChoice(null) }
    }
  }

  /**
   * Only a VideoControlLayer cover has its animation toggled, and other layers are left alone.
   */
  fun setCoverLayerEnabled(state: Boolean) {
    (normalVideoCoverLayer as? VideoControlLayer)?.run {
      setAnimateEnabled(state)
    }
  }
}
