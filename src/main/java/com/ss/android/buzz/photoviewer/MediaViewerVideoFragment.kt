/*
 * Shows one video page inside a media viewer pager and drives a TTMediaView found in the inflated
 * layout. onCreateView registers a visibility listener, and onStart wires the player's event
 * observers once per view. Becoming visible while resumed calls playIfCurrent, which resolves the
 * URL from the chosen bitrate and plays; any other visibility change pauses. A WeakHandler message
 * hides the pause icon and control bar after a delay, and taps on the video or the pause icon
 * reschedule or cancel it. The flags needsInit and muteObserved carry state between these
 * callbacks and are reset when the view is destroyed.
 */
package com.ss.android.buzz.photoviewer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.i18n.android.bitrate.select.BitrateSelector
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.util.extensions.getPlayUrlUsingBuzzVideo
import com.ss.ttvideoframework.api.VideoEventTracker
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.article.video.bitrate.BitrateInfo
import com.ss.android.application.article.video.bitrate.BitrateListProvider
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.base.BuzzFocusable
import com.ss.android.buzz.immersive.Layer.VideoPlaybackTracker as VideoCardRecorder
import com.ss.android.buzz.immersive.base.BuzzArticleVideoMediaView
import com.ss.android.buzz.profile.album.AlbumMediaItem
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.buzz.videoconfig.ContextHolder
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.toast.ToastUtils
import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.event.PlayerConstants
import id.co.quavinia.R

class MediaViewerVideoFragment : BaseMediaViewerFragment(), WeakHandler.IHandler, BuzzFocusable {

    /**
     * Set only by createWithOldWay when the item has videoInfo, and read there to pick
     * bitrateInfo.
     */
    lateinit var bitrateProvider: BitrateListProvider
    /**
     * Built as "type_site_id" from the video in createWithOldWay.
     */
    lateinit var sourceKey : String

    var albumMediaItem : AlbumMediaItem? = null
    var videoDownloadUtils: IVideoDownloadUtils? = null
    /**
     * Chosen bitrate; preparePlayback refuses to play while it is null.
     */
    var bitrateInfo: BitrateInfo? = null
    var videoControlView: VideoControlView? = null

    var warningText: String? = null

    /**
     * Playback tracker created by initLayer; the private setter means only this class replaces it.
     */
    var cardRecorder: VideoEventTracker? = null
        private set

    /**
     * Turns true on the first COMPLETE event, after which PLAYING no longer records mute or render
     * start.
     */
    private var playStarted = false
    /**
     * Becomes true on the first PLAYING event and is passed as the second argument of setPlayState
     * in releasePlayback and playIfCurrent.
     */
    private var playStateFlag = false

    /**
     * Guards subscribeMuteChange so the mute callback is registered once per view; cleared in
     * onDestroyView.
     */
    var muteObserved = false

    /**
     * Pager index of this page; playIfCurrent compares it with the activity's current position.
     */
    var pagePosition = -1
    var needsReset = true
    /**
     * True until onStart has run initMediaView for the current view; releasePlayback sets it back
     * so a recreated view gets fresh observers.
     */
    var needsInit = true

    /**
     * Plays only when the fragment is resumed and visible; any other change, including becoming
     * visible while not resumed, pauses and shows the cover.
     */
    private val visibilityListener: VisibilityEvent = object : VisibilityEvent {
        override fun onVisibilityChanged(visible: Boolean) {
            if (isResumed && visible) playIfCurrent()
            else resetPlayback()
        }
    }

    /**
     * Drops any pending hide message so the controls stay until a hide is scheduled again.
     */
    private fun cancelDismissToolbar() {
        handler.removeMessages(1001)
    }

    /**
     * Detaches the visibility listener before releasing the player, then calls queryFlag with the
     * same key and callback that subscribeMuteChange registered, and clears muteObserved so the
     * next view subscribes again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeVisibilityEvent(visibilityListener)
        releasePlayback()
        val itemInfo =
            activity as? MediaItemInfo
        val userEvent = ServiceFactory.getService(ExtendedUserActionService::class.java)
        userEvent.queryFlag(itemInfo?.mediaUrl ?: "video_channel", whenMuteChange)
        muteObserved = false
    }

    /**
     * Marks the fragment for re-initialisation and frees the player; when mediaView is null only
     * the flags change.
     */
    private fun releasePlayback() {
        needsReset = true
        needsInit = true
        mediaView?.setPlayState(false, playStateFlag)
        mediaView?.releasePlayer()
    }

    /**
     * Shows the cover background from albumWaitingLayer, pauses the player and swaps the pause
     * icon image.
     */
    private fun resetPlayback() {
        albumWaitingLayer.showBackground()
        mediaView?.pauseSafely()
        view?.findViewById<SSImageView>(R.id.pause_video)?.setImageResource(R.drawable.t3)
    }

    /**
     * Returns early for every page except the one the activity reports as current, so other pages
     * in the pager do not start playing.
     */
    private fun playIfCurrent() {
        if (BuzzMediaViewerActivity.currentPosition() != pagePosition) {
            return
        }
        mediaView?.also {

            it.setPlayState(false, playStateFlag)
            it.showTexture()
            // A tracker from initLayer is attached; without one the player is prepared with no
            // recorder.
            if (null != cardRecorder) it.attachRecorder(cardRecorder!!)
            else it.prepareToPlay(null)
            it.setLooping(true)

            // A failed URL setup (no video, no bitrate, or an exception) finishes the whole viewer
            // rather than leaving an empty player.
            if (!preparePlayback(it, albumMediaItem?.videoInfo)) {
                this@MediaViewerVideoFragment.activity?.finish()
            } else {
                // Subscribes only after a successful prepare; the guard inside keeps repeated
                // visibility changes from registering again.
                subscribeMuteChange()

                it.play()
            }
        }
    }

    private fun subscribeMuteChange() {

        if (muteObserved) return

        val itemInfo =
            activity as? MediaItemInfo
        muteObserved = true
        // Registers whenMuteChange under the activity's mediaUrl, or "video_channel" when the
        // activity is not a MediaItemInfo or has no url.
        ServiceFactory.getService(ExtendedUserActionService::class.java)
            .requestConfirm(activity as LifecycleOwner?, itemInfo?.mediaUrl ?: "video_channel", whenMuteChange
        )

    }

    /**
     * Read on each prepare, so a settings change applies to the next playback.
     */
    private fun isPreloadEnabled() =
        ServiceFactory.getService(PlayerSettings::class.java).isPreloaded()


    /**
     * Messages posted here are delivered to handleMsg through WeakHandler.IHandler.
     */
    private val handler = WeakHandler(this)

    /**
     * Code 1001 is the only message handled; it hides the controls by the same path as a tap that
     * hides them.
     */
    override fun handleMsg(msg: Message) {
        when (msg.what) {
            1001 -> setControlsVisible(false)
        }
    }

    /**
     * Example: paused, auto-hide enabled and immediate false schedules nothing, so the controls
     * stay; playing, or immediate true, hides them 3000 ms later. Nothing is scheduled when
     * mediaView is null.
     */
    private fun scheduleDismissToolbar(immediate : Boolean = false) {
        cancelDismissToolbar()
        mediaView?.let {
            val autoHideFlag = ContextHolder.isAutoHideToolbarEnabled()
            val playing = it.isPlaying()
            if (playing || !autoHideFlag || immediate) {
                val message = handler.obtainMessage(1001)
                handler.sendMessageDelayed(message, 3000)
            }
        }
    }

    /**
     * Created on first use and added to the player in initMediaView; resetPlayback also shows its
     * background.
     */
    private val albumWaitingLayer : VideoStateOverlay by lazy {
        VideoStateOverlay()
    }

    /**
     * Passes !visible to updateWarning, so the warning takes the controls' place when they hide.
     */
    private fun setControlsVisible(visible : Boolean) {
        val view: View? = this.view
        if (visible) {
            scheduleDismissToolbar()
            view?.findViewById<SSImageView>(R.id.pause_video)?.visibility = View.VISIBLE
            videoControlView?.setControlVisible(true)
        } else {
            cancelDismissToolbar()
            view?.findViewById<SSImageView>(R.id.pause_video)?.visibility = View.GONE
            videoControlView?.setControlVisible(false)
        }
        updateWarning(!visible)
    }


    /**
     * Runs once per view from onStart: initialises the player and binds it to its context's
     * lifecycle, registers event observers scoped to viewLifecycleOwner so they end with the view,
     * wires the pause icon click, and adds the cover layer bound to the item's image.
     */
    private fun initMediaView() {
        mediaView?.let { player ->
            val mediaViewContext: Context = player.context
            player.initWithContext(mediaViewContext)

            val lifecycleOwner = player.context as? LifecycleOwner
            if (lifecycleOwner != null) {
                player.bindLifecycle(lifecycleOwner)
            }
        }
        this.mediaView?.let { player ->
            player.observeEventWithLifecycle(PlayerConstants.PLAYING, viewLifecycleOwner) {
                resetMute()

                Logger.e("MediaViewerVideoFragment", "${albumMediaItem?.group_ID}-PLAY-" + mediaView)
                playStateFlag = true

                if (!playStarted) {
                    cardRecorder?.recordMute(player.getMute())
                    cardRecorder?.onRenderStart()
                }

                cardRecorder?.setVideoDuration(player.getDuration().toLong())
                val pauseIcon = view?.findViewById<SSImageView>(R.id.pause_video)
                // Shows the warning only when the pause icon is not visible, following the same
                // rule as setControlsVisible.
                if (pauseIcon?.visibility != View.VISIBLE) updateWarning(true)

            }
            player.observeEventWithLifecycle(PlayerConstants.ERROR, viewLifecycleOwner) {
                // A payload that is not a String is rendered as "null" by the template.
                showToast("on Engine event play error:${it as? String}")
            }
            player.observeEventWithLifecycle(PlayerConstants.PROGRESS, viewLifecycleOwner) {
                Logger.e("MediaViewerVideoFragment", "${albumMediaItem?.group_ID}-PROGRESS")

                view?.findViewById<SSImageView>(R.id.pause_video)?.setImageResource(R.drawable.t1)
                (it as? Pair<*, *>)?.let { (current, total) ->
                    videoControlView?.updateTimeDisplay((current as Int).toLong(), (total as Int).toLong())
                }
            }
            player.observeEventWithLifecycle(PlayerConstants.PAUSED, viewLifecycleOwner) {
                view?.findViewById<SSImageView>(R.id.pause_video)?.also {
                    it.visibility = View.VISIBLE
                }

            }
            player.observeEventWithLifecycle(PlayerConstants.PLAYING, viewLifecycleOwner) {
                view?.findViewById<SSImageView>(R.id.pause_video)?.also {
                    it.visibility = View.GONE
                }

            }
            // A single tap on the video flips the controls: a visible pause icon means hide,
            // otherwise show; when no icon is found the controls are shown.
            player.observeEventWithLifecycle(PlayerConstants.MEDIAVIEW_ONE_CLICK, viewLifecycleOwner) {
                view?.findViewById<SSImageView>(R.id.pause_video)?.let {
                    setControlsVisible(it.visibility != View.VISIBLE)
                } ?: let {
                    setControlsVisible(true)
                }
            }

            view!!.findViewById<SSImageView>(R.id.pause_video)!!.let {
                it.setOnClickListener {_ ->
                    val play = !player.isPlaying()
                    if (!play) {
                        player.pauseSafely()
                        view?.findViewById<SSImageView>(R.id.pause_video)
                            ?.apply { setImageResource(R.drawable.t3) }
                        cardRecorder?.onPause()


                    } else {
                        player.play()
                        view?.findViewById<SSImageView>(R.id.pause_video)
                            ?.apply { setImageResource(R.drawable.t1) }
                        cardRecorder?.onResume()
                    }
                    // Pausing with auto-hide enabled cancels the hide so a paused video keeps its
                    // controls; every other case schedules a hide with immediate set, bypassing
                    // the paused check in scheduleDismissToolbar.
                    if (!play && ContextHolder.isAutoHideToolbarEnabled()) {
                        cancelDismissToolbar()
                    } else {
                        scheduleDismissToolbar(true)
                    }
                }

            }

            // Fires at each loop end because playIfCurrent sets looping; loopingCount counts the
            // loops.
            player.observeEventWithLifecycle(PlayerConstants.COMPLETE, viewLifecycleOwner) {
                playStarted = true
                cardRecorder?.apply {
                    loopingCount = loopingCount + 1
                }
            }
        }
        this.mediaView?.let { player ->
            player.addLayer(albumWaitingLayer)
            // The cover image is bound only when the item has imageInfo.
            albumMediaItem?.let { item: AlbumMediaItem ->
                item.imageInfo?.let { imageInfo: BzImage ->
                    albumWaitingLayer.bindImage(imageInfo)
                }
            }
        }
    }

    /**
     * Debug builds show the raw message; other builds show a fixed string resource.
     */
    private fun showToast(msg: String?) {
        if (GlobalState.isDebug) {
            ToastUtils.show(msg ?: "null", Toast.LENGTH_SHORT)
        } else {
            ToastUtils.show(R.string.akd ,Toast.LENGTH_SHORT)
        }
    }

    /**
     * Shows the warning container with warningText when the text is non-empty and warningVisible
     * is true; a null or empty text always hides it.
     */
    fun updateWarning(warningVisible : Boolean) {
        val show = !warningText.isNullOrEmpty()
        if (show) {
            val container = view?.findViewById<SSTextView>(R.id.warning_text)
            container?.setText(warningText)
            setViewVisible(view?.findViewById<LinearLayout>(R.id.warning_container), warningVisible)
        } else setViewVisible(view?.findViewById<LinearLayout>(R.id.warning_container), false)
    }

    /**
     * Returns false instead of throwing: a missing item or bitrateInfo is raised as an exception,
     * and every exception during URL resolution ends in the catch with a toast.
     */
    private fun preparePlayback(player: TTMediaView, item: BuzzVideo?) : Boolean {

        var result = true

        try {
            if (item == null || bitrateInfo == null)  throw Exception()

            val pair0 = item.getPlayUrlUsingBuzzVideo(
                bitrateInfo!!,
                albumMediaItem?.group_ID ?: 0L,
                false
            )
            val url = pair0.url
            cardRecorder?.recordMute(mediaView?.getMute() ?: false)
            val preloadId: String? = pair0.key
            // With preloading on and a non-blank key from getPlayUrlUsingBuzzVideo, the URL goes
            // through reportEvent with that key; otherwise it is set directly.
            if(isPreloadEnabled() && !preloadId.isNullOrBlank())
                player.reportEvent(url, preloadId)
            else
                player.setDirectURL(url)
        } catch (e: Exception) {
            ToastUtils.show(R.string.ash, Toast.LENGTH_SHORT)
            result = false
        }
        return result
    }

    fun createBitrateProvider(buzzVideo: BuzzVideo): BitrateListProvider {
        return BuzzArticleVideoMediaView.VideoBitrateSource(buzzVideo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.n5, container, false).also {
            addVisibilityEvent(visibilityListener)
        }

    /**
     *  @param albumMediaItem the corresponding item for video
     *  @param mIVideoUtils current video download utils
     *
     */
    companion object Factory {
        /**
         * Configures a fresh fragment before it is attached: item, utils, page position and
         * control view, then the tracker, sourceKey and bitrate provider when the item has video
         * info.
         */
        fun createWithOldWay(
            videoControlView : VideoControlView,
            position: Int,
            albumMediaItem: AlbumMediaItem,
            activity: Activity,
            context: Context,
            mIVideoUtils: IVideoDownloadUtils,
            helper: EventParamHelper) : MediaViewerVideoFragment {

            return MediaViewerVideoFragment().also {
                val fragment = it
                fragment.albumMediaItem = albumMediaItem
                fragment.videoDownloadUtils = mIVideoUtils
                fragment.pagePosition = position
                fragment.videoControlView = videoControlView
                val item = albumMediaItem.videoInfo
                if (item != null) {
                    fragment.initLayer(item, context, helper)
                    fragment.sourceKey = "${item.type}_${item.site}_${item.id}"
                    fragment.bitrateProvider = fragment.createBitrateProvider(item)
                }
                // When videoInfo is null, bitrateProvider stays uninitialized and reading it
                // throws, so this catch also handles that case by showing the message and
                // finishing the activity; a bitrate selection failure does the same.
                try {
                    fragment.bitrateInfo = BitrateSelector.pickBitrate(fragment.bitrateProvider).bitrate

                } catch (e: Exception) {
                    fragment.showToast(e.message)
                    activity.finish()
                }
            }
        }
    }


    /**
     * The tracker labels the video with its type and site and marks it as not auto-played.
     */
    private fun initLayer(buzzVideo: BuzzVideo, context: Context, eventParamHelper: EventParamHelper) {
        cardRecorder = VideoCardRecorder(context, buzzVideo.type, buzzVideo.site, "video", "landscape")
        cardRecorder?.apply {
            setEventParamHelper(eventParamHelper)
            setSubTag(2)
            setAutoPlay(false, null)
        }
    }


    override fun fillEventParams(helper: EventParamHelper) {

    }

    override fun onPageResume() = BuzzFocusable.DefaultImpls.onResumeDefault(this)

    override fun onPageStart() = BuzzFocusable.DefaultImpls.onStartDefault(this)

    override fun onPageStop() = BuzzFocusable.DefaultImpls.onStopDefault(this)

    override fun isEventReportEnabled(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()

        // The guard keeps observers from being registered twice when the fragment is started again
        // with the same view.
        if (needsInit) {
            initMediaView()
            needsInit = false
        }
    }

    /**
     * Shared callback used by the mute subscription, by queryFlag in onDestroyView, and by
     * resetMute.
     */
    private val whenMuteChange : (Boolean) -> Unit = {
        this.mediaView?.setMute(it)
    }

    /**
     * Pages whose activity reports canShare keep their mute state; all others are unmuted on each
     * PLAYING event.
     */
    private fun resetMute() {

        val isChannelMedia = (activity as? MediaItemInfo)?.canShare() ?: false

        if (isChannelMedia) return

        whenMuteChange(false)
    }

    /**
     * Always consumes the back press by finishing the activity with no transition animation.
     */
    override fun canHandleBackPress(): Boolean {
        activity?.finish()
        activity?.overridePendingTransition(0,0)
        return true
    }

    /**
     * Looked up on each access, so it is null whenever the fragment has no view.
     */
    val mediaView : TTMediaView?
        get() = view?.findViewById<TTMediaView>(R.id.media_view)

}
