/*
 * A RelativeLayout bubble that shows one voice comment, animates between a collapsed and an
 * expanded size, and plays the voice through the shared Opus player taken from AudioService.
 * bindData must run first: it picks the voice, binds the child views, chooses reply or normal
 * sizes and applies the collapsed or expanded form. Playback runs play, then the storage
 * permission request, then startPlayback, then startPlayer. The player answers through the play
 * and download listener callbacks registered here. Those callbacks update the progress view, fill
 * the shared statistic params, send analytics events and post play start, stop and end keys on
 * liveData for the child views.
 */
package com.ss.android.buzz.audio.widgets.comments.item.bubble

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.article.common.impression.ImpressionRelativeLayout
import com.bytedance.common.utility.Logger
import com.bytedance.liveeventbus.LiveEventBus
import com.bytedance.service.manager.ServiceManager
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.VoiceData
import com.ss.android.buzz.activity.ActivityStack
import com.ss.android.buzz.audio.AudioService
import com.ss.android.buzz.audio.helper.BubbleStyleHelper
import com.ss.android.buzz.audio.widgets.AudioPermissionHelper
import com.ss.android.buzz.audio.widgets.comments.model.BubbleData
import com.ss.android.buzz.audio.widgets.comments.model.event.VoiceEventKeys
import com.ss.android.buzz.audio.widgets.comments.view.MeView
import com.ss.android.buzz.audio.widgets.comments.view.VoiceCommentView
import com.ss.android.buzz.audio.widgets.comments.view.VoiceDeleteView
import com.ss.android.buzz.audio.widgets.comments.view.VoiceFeedbackView
import com.ss.android.buzz.audio.widgets.comments.view.VoiceHeadView
import com.ss.android.buzz.audio.widgets.comments.view.VoiceLikeView
import com.ss.android.buzz.audio.widgets.comments.view.VoicePlayingStateView
import com.ss.android.buzz.audio.widgets.comments.view.VoiceProgressView
import com.ss.android.buzz.audio.widgets.comments.view.VoiceRedPointView
import com.ss.android.buzz.audio.widgets.comments.view.VoiceSmallHeadView
import com.ss.android.buzz.event.BuzzAudioEvents
import com.ss.android.framework.statistic.event.EventSender
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.opus.interf.OpusListener
import com.ss.android.opus.manager.OpusPlayerManager
import com.ss.android.uilib.anim.CurveInterpolator
import com.ss.android.uilib.toast.ToastHelper
import com.ss.android.uilib.utils.UIUtils
import com.voice.comment.bubble.BubblePlayController
import com.voice.comment.bubble.BubbleStyle
import com.voice.comment.bubble.style.DefaultBubbleStyle
import id.co.quavinia.R

class AudioCommentBubbleView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImpressionRelativeLayout(context, attrs, defStyleAttr), LifecycleObserver, BubblePlayController, OpusListener.PlayListener, OpusListener.DownloadListener {
    /**
     * Last playback position passed to onProgress, in the player's own unit. startPlayer resets it
     * to 0 and the state-4 branch sets it to the voice duration. It is sent as "duration" in the
     * stop and error stats.
     */
    private var playedDuration: Long = 0L

    /**
     * Pixel sizes of a reply bubble, collapsed and expanded, converted once in init.
     */
    private val replyWidth: Int
    private val replyHeight: Int
    private val replyExpandedWidth: Int
    private val replyExpandedHeight: Int

    /**
     * Pixel sizes of a plain comment bubble, collapsed and expanded.
     */
    private val normalWidth: Int
    private val normalHeight: Int
    private val normalExpandedWidth: Int
    private val normalExpandedHeight: Int

    /**
     * Left margin of the big head view: shrinkMargin in the collapsed form, flatMargin in the
     * expanded one.
     */
    private val shrinkMargin: Int
    private val flatMargin: Int

    /**
     * Holds this view itself, because inflate with a non-null root attaches the layout and returns
     * the root.
     */
    private val bubbleLayout: android.view.ViewGroup

    /**
     * Event bus handed to the child views in bindData. This view posts the url-empty, play start,
     * play stop and play end keys on it.
     */
    val liveData: LiveEventBus = LiveEventBus()

    /**
     * These stay -1 until bindData copies either the reply or the normal sizes into them.
     */
    private var collapsedWidth = -1
    private var collapsedHeight = -1

    private var expandedWidth = -1
    private var expandedHeight = -1

    /**
     * Setting config also updates themeCode: a null config maps to 0. The themeCode setter then
     * restyles only if the code really changed.
     */
    private var config: AudioCommentBubbleConfig? = null
        set(config) {
            field = config
            themeCode = if (config != null) this.config!!.getThemeCode() else 0
        }

    /**
     * Throws IllegalArgumentException while config is null, so bindData fails at its first read of
     * this property in that case.
     */
    private val audioCommentBubbleConfig: AudioCommentBubbleConfig
        get() = if (config != null) config!! else throw IllegalArgumentException("object AudioCommentBubbleConfig in AudioCommentBubbleView cannot be NULL")

    /**
     * refreshStyle must run before refreshViews, since refreshViews reads the bubbleStyle it sets.
     * Assigning the current value again does nothing.
     */
    var themeCode: Int = 0
        set(themeCode) {
            if (field != themeCode) {
                field = themeCode
                refreshStyle()
                refreshViews()
            }
        }

    private val TAG = "AudioCommentBubbleView"

    /**
     * Style used until a different themeCode is set.
     */
    private var bubbleStyle: BubbleStyle = DefaultBubbleStyle


    /**
     * Handler message code that makes playerHandler call stop.
     */
    private val playHandlerWhat = 1

    /**
     * Handler message code for progress updates, whose obj is the Long position.
     */
    private var progressMessage = 0

    private var statistic: EventParamHelper? = null


    private var bubbleData: BubbleData? = null


    private var voiceData: VoiceData? = null
    /**
     * Percent of the voice already played, capped at 100. It is sent as "percent" in the stats.
     */
    private var playedPercent: Int = 0

    /**
     * Last two characters of the voice id. It is used as the prefix of the "sendAudioEvent" log
     * lines.
     */
    var idStr = ""

    /**
     * Guards play against running twice and stop against running when nothing plays.
     */
    private var playing: Boolean = false

    /**
     * Each animator is reused on every run, so its old update listeners are removed before new
     * ones are added.
     */
    private val shrinkWidthAnimator = ValueAnimator()
    private val shrinkHeightAnimator = ValueAnimator()
    private val shrinkMarginAnimator = ValueAnimator()
    private val flatWidthAnimator = ValueAnimator()
    private val flatHeightAnimator = ValueAnimator()
    private val flatMarginAnimator = ValueAnimator()

    /**
     * Set in bindData to one stepDivisor-th of the size difference, using integer division. For
     * example, 400 px expanded and 200 px collapsed give 200 / 8 = 25.
     */
    private var widthStep = -1
    private var heightStep = -1
    private val stepDivisor = 8

    /**
     * Applies the collapsed form. The red point shows only for unread comments, and the arrow and
     * small head only for replies. The comment, like, feedback and delete controls are hidden, the
     * margin becomes shrinkMargin and the small "me" icon is used. With a null bubbleData the red
     * point, arrow and small head keep their visibility.
     */
    val shrinkEndFun: () -> Unit = {
        if (bubbleData != null) {
            if (!bubbleData!!.isRead()) {
                (findViewById(R.id.audio_red_point) as VoiceRedPointView).visibility = android.view.View.VISIBLE
            } else {
                (findViewById(R.id.audio_red_point) as VoiceRedPointView).visibility = android.view.View.GONE
            }
        }

        (findViewById(R.id.audio_comment) as VoiceCommentView).visibility = android.view.View.GONE
        if (bubbleData != null) {
            if (bubbleData!!.isReply()) {
                (findViewById(R.id.audio_arrow) as ImageView).visibility = android.view.View.VISIBLE
                (findViewById(R.id.audio_small_headview) as VoiceSmallHeadView).visibility = android.view.View.VISIBLE
            } else {
                (findViewById(R.id.audio_arrow) as ImageView).visibility = android.view.View.GONE
                (findViewById(R.id.audio_small_headview) as VoiceSmallHeadView).visibility = android.view.View.GONE
            }
        }

        val bigHead = findViewById(R.id.audio_big_headview) as VoiceHeadView
        (bigHead.layoutParams as RelativeLayout.LayoutParams).leftMargin = shrinkMargin
        (findViewById(R.id.audio_like) as VoiceLikeView).visibility = android.view.View.GONE
        (findViewById(R.id.audio_feedback) as VoiceFeedbackView).visibility = android.view.View.GONE

        (findViewById(R.id.audio_delete) as VoiceDeleteView).visibility = android.view.View.GONE
        val meView = findViewById(R.id.audio_meview) as MeView
        meView.setImageResource(R.drawable.ic_tag_me_small)
    }

    /**
     * Applies the expanded form. Replies show the arrow and small head instead of the comment
     * button. Your own comments show delete instead of feedback. The red point is hidden and like
     * is shown in every case.
     */
    val flatEndFun: () -> Unit = {
        if (bubbleData != null) {
            if (bubbleData!!.isReply()) {
                (findViewById(R.id.audio_comment) as VoiceCommentView).visibility = android.view.View.GONE
                (findViewById(R.id.audio_arrow) as ImageView).visibility = android.view.View.VISIBLE
                (findViewById(R.id.audio_small_headview) as VoiceSmallHeadView).visibility = android.view.View.VISIBLE
            } else {
                (findViewById(R.id.audio_comment) as VoiceCommentView).visibility = android.view.View.VISIBLE
                (findViewById(R.id.audio_arrow) as ImageView).visibility = android.view.View.GONE
                (findViewById(R.id.audio_small_headview) as VoiceSmallHeadView).visibility = android.view.View.GONE
            }
            (findViewById(R.id.audio_feedback) as VoiceFeedbackView).visibility = if (bubbleData!!.isSelf()) android.view.View.GONE else android.view.View.VISIBLE
            (findViewById(R.id.audio_delete) as VoiceDeleteView).visibility = if (bubbleData!!.isSelf()) android.view.View.VISIBLE else android.view.View.GONE
        }

        val bigHead = findViewById(R.id.audio_big_headview) as VoiceHeadView
        (bigHead.layoutParams as RelativeLayout.LayoutParams).leftMargin = flatMargin
        (findViewById(R.id.audio_red_point) as VoiceRedPointView).visibility = android.view.View.GONE
        (findViewById(R.id.audio_like) as VoiceLikeView).visibility = android.view.View.VISIBLE
    }

    /**
     * Assigned in init and fetched again by initOpusPlayerManager after some play errors.
     */
    private lateinit var opusPlayerManager: OpusPlayerManager

    // Progress messages carry the playback position; the other message stops playback.
    private val playerHandler = Handler(Handler.Callback { msg ->
        if (msg!!.what == progressMessage) {
            // Progress is dropped while no voice is bound. The percent is measured against the
            // voice's own duration, not one reported by the player.
            voiceData?.let {
                onProgress(msg.obj as Long, it.getDuration())
            }
        } else if (msg!!.what == playHandlerWhat) {
            stop("audioPlayHandler")
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing by
        // default.
        false
    })

    /**
     * Every size is the value of dip2Px truncated to Int, so the pixel values depend on the
     * device.
     */
    init {
        replyWidth = UIUtils.dip2Px(context, 154).toInt()
        replyHeight = UIUtils.dip2Px(context, 36).toInt()
        replyExpandedWidth = UIUtils.dip2Px(context, 218).toInt()
        replyExpandedHeight = UIUtils.dip2Px(context, 40).toInt()

        normalWidth = UIUtils.dip2Px(context, 107).toInt()
        normalHeight = UIUtils.dip2Px(context, 36).toInt()
        normalExpandedWidth = UIUtils.dip2Px(context, 209).toInt()
        normalExpandedHeight = UIUtils.dip2Px(context, 40).toInt()

        shrinkMargin = UIUtils.dip2Px(context, 6).toInt()
        flatMargin = UIUtils.dip2Px(context, 8).toInt()

        // Attaches the bubble layout as the children of this view; every findViewById below looks
        // inside it.
        bubbleLayout = LayoutInflater.from(context).inflate(R.layout.normal_bubble_view_layout, this) as android.view.ViewGroup

        // The player manager has to exist before any play, stop or listener call touches it.
        initOpusPlayerManager()

        // A tap anywhere on the bubble acts as a tap on the play button.
        setOnClickListener {
            (findViewById(R.id.audio_play) as VoicePlayingStateView).performClick()
        }
    }

    /**
     * Public so the player manager can be fetched again after the service's instance changes, as
     * onPlayError does.
     */
    fun initOpusPlayerManager() {
        opusPlayerManager = ServiceManager.getService(AudioService::class.java).getOpusPlayerManager()
    }

    // Halts whatever the shared player is doing: states 4 and 2 are stopped, state 3 is paused.
    private fun stopOtherPlayers(invokeFrom: String) {
        // Each check reads the state again, so what stop() leaves behind decides whether the later
        // checks fire.
        if (opusPlayerManager.getState() == 4) {
            opusPlayerManager.stop()
        }
        if (opusPlayerManager.getState() == 2) {
            opusPlayerManager.stop()
        }
        if (opusPlayerManager.getState() == 3) {
            opusPlayerManager.pause()
        }
    }

    /**
     * Picks the style that BubbleStyleHelper maps to the current themeCode.
     */
    private fun refreshStyle() {
        bubbleStyle = BubbleStyleHelper.getStyle(themeCode)
    }

    /**
     * Pushes the current style's colors and icons into every styled child view.
     */
    private fun refreshViews() {
        (findViewById(R.id.audio_progress) as VoiceProgressView).applyStyle(
            bubbleStyle.progressTrackColor(), bubbleStyle.progressColor(), bubbleStyle.progressSecondaryColor())
        (findViewById(R.id.audio_play) as VoicePlayingStateView).applyStyle(
            bubbleStyle.playBackground(),
            bubbleStyle.playIcon(),
            bubbleStyle.pauseIcon(),
            bubbleStyle.loadingIcon())
        (findViewById(R.id.audio_like) as VoiceLikeView).applyStyle(bubbleStyle.likeStyle())
        (findViewById(R.id.audio_comment) as VoiceCommentView).applyStyle(bubbleStyle.commentStyle())
        (findViewById(R.id.audio_delete) as VoiceDeleteView).applyStyle(bubbleStyle.deleteStyle())
        (findViewById(R.id.audio_feedback) as VoiceFeedbackView).applyStyle(bubbleStyle.feedbackStyle())
        (findViewById(R.id.audio_arrow) as ImageView).setImageResource(bubbleStyle.arrowIcon())
    }

    /**
     * Also makes the bubble visible. Order matters here: the sizes must be chosen before shrink or
     * expand, since those compare layoutParams.width with them. The view needs layout params by
     * then, because both read layoutParams.width.
     */
    fun bindData(bubbledata: BubbleData) {
        visibility = android.view.View.VISIBLE

        this.bubbleData = bubbledata

        // Only the first entry of the voice list is used. A null list is logged and replaced by an
        // empty VoiceData, so voiceData is non-null from here on.
        voiceData = bubbledata.getComment().getVoiceList()?.get(0) ?: run {
            Logger.e(TAG, "voiceData can not be null")
            VoiceData(null, 0L, null)
        }

        statistic?.let {
            // voiceData is non-null here, since the statement above always assigns it.
            logCommentStats(bubbledata, voiceData!!, it)
        }

        voiceData?.getId()?.let {
            // Keeps the last two characters of the id, so an id of "98765" gives "65". The id text
            // view is hidden either way.
            idStr = it.substring(it.length - 2, it.length).toString()
            (findViewById(R.id.comment_id) as TextView).text = idStr
        }
        (findViewById(R.id.comment_id) as TextView).visibility = android.view.View.GONE


        (findViewById(R.id.audio_big_headview) as VoiceHeadView).bind(bubbledata, themeCode)
        (findViewById(R.id.audio_small_headview) as VoiceSmallHeadView).bind(bubbledata, themeCode)

        // The play view gets this bubble as its BubblePlayController, so its taps come back to
        // play and stop here.
        voiceData?.let {
            (findViewById(R.id.audio_play) as VoicePlayingStateView).bind(
                it,
                liveData,
                this,
                audioCommentBubbleConfig,
                statistic)
        }

        (findViewById(R.id.audio_red_point) as VoiceRedPointView).bind(bubbledata)
        (findViewById(R.id.audio_like) as VoiceLikeView).bind(bubbledata, statistic)
        (findViewById(R.id.audio_like) as VoiceLikeView).visibility = android.view.View.GONE
        (findViewById(R.id.audio_comment) as VoiceCommentView).bind(bubbledata, liveData)
        (findViewById(R.id.audio_comment) as VoiceCommentView).visibility = android.view.View.GONE
        (findViewById(R.id.audio_feedback) as VoiceFeedbackView).bind(bubbledata, liveData)
        (findViewById(R.id.audio_feedback) as VoiceFeedbackView).visibility = android.view.View.GONE
        (findViewById(R.id.audio_delete) as VoiceDeleteView).bind(bubbledata, liveData, audioCommentBubbleConfig, statistic)
        (findViewById(R.id.audio_delete) as VoiceDeleteView).visibility = android.view.View.GONE
        (findViewById(R.id.audio_meview) as MeView).bind(bubbledata)

        // Reply bubbles use the wider sizes and show the arrow and small head view.
        if (bubbledata.isReply()) {
            collapsedWidth = replyWidth
            collapsedHeight = replyHeight
            expandedWidth = replyExpandedWidth
            expandedHeight = replyExpandedHeight
            (findViewById(R.id.audio_small_headview) as VoiceSmallHeadView).visibility = android.view.View.VISIBLE
            (findViewById(R.id.audio_arrow) as ImageView).visibility = android.view.View.VISIBLE
        } else {
            collapsedWidth = normalWidth
            collapsedHeight = normalHeight
            expandedWidth = normalExpandedWidth
            expandedHeight = normalExpandedHeight
            (findViewById(R.id.audio_small_headview) as VoiceSmallHeadView).visibility = android.view.View.GONE
            (findViewById(R.id.audio_arrow) as ImageView).visibility = android.view.View.GONE
        }

        // Brings the bubble to the form stored in the data. It animates only when the current
        // width is on the other side of the target.
        if (!bubbledata.isExpanded()) {
            shrink()
        } else {
            expand()
        }

        // Uses the sizes chosen just above; for example, a 200 px width difference gives a
        // widthStep of 25.
        widthStep = (expandedWidth - collapsedWidth) / stepDivisor
        heightStep = (expandedHeight - collapsedHeight) / stepDivisor

        if (statistic != null) {
            // Tags the stats so later events tell replies from top-level comments.
            statistic!!.putString("comment_type", if (bubbledata.isReply()) "comment_reply" else "comment")
        }
    }


    /**
     * Writes self flag, comment id and voice duration into the shared params that later events
     * carry.
     */
    private fun logCommentStats(
        data: BubbleData,
        voice: VoiceData,
        params: EventParamHelper) {
        params.putInt("self_comment", if (data.isSelf()) 1 else 0)
        params.putLong("comment_id", data.getComment().getCommentId())
        params.putLong("comment_duration", voice.getDuration())
    }

    /**
     * Runs when a lifecycle this view observes pauses, and stops any playback then.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause(owner: LifecycleOwner) {
        stop("onPause")
    }

    /**
     * Animates from the current size and margin to the collapsed ones. Width and height only write
     * layoutParams, and the margin updates call requestLayout. Since all three run in one set,
     * each frame's layout picks up the new size as well.
     */
    private fun playShrinkAnimation() {
        shrinkWidthAnimator.removeAllUpdateListeners()
        shrinkHeightAnimator.removeAllUpdateListeners()
        shrinkMarginAnimator.removeAllUpdateListeners()
        // Only the margin animator gets an AnimatorListener, so it is the only one that needs
        // listeners cleared.
        shrinkMarginAnimator.removeAllListeners()
        shrinkWidthAnimator.setIntValues(width, collapsedWidth)
        shrinkWidthAnimator.addUpdateListener { animator -> layoutParams.width = animator.animatedValue as Int }
        shrinkHeightAnimator.setIntValues(height, collapsedHeight)
        shrinkHeightAnimator.addUpdateListener { animator -> layoutParams.height = animator.animatedValue as Int }
        shrinkMarginAnimator.setIntValues(((findViewById(R.id.audio_big_headview) as VoiceHeadView).layoutParams as RelativeLayout.LayoutParams).leftMargin, shrinkMargin)
        shrinkMarginAnimator.addUpdateListener { animator ->
            ((findViewById(R.id.audio_big_headview) as VoiceHeadView).layoutParams as RelativeLayout.LayoutParams).leftMargin = animator.animatedValue as Int
            requestLayout()
        }

        // shrinkEndFun runs at the start, so the expanded-only controls vanish before resizing. It
        // runs again at the end or on cancel to settle the final form.
        shrinkMarginAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                shrinkEndFun()
            }

            override fun onAnimationEnd(animation: Animator) {
                shrinkEndFun()
            }

            override fun onAnimationCancel(animation: Animator) {
                shrinkEndFun()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        val animatorSet = AnimatorSet()
        animatorSet
            .play(shrinkWidthAnimator)
            .with(shrinkHeightAnimator)
            .with(shrinkMarginAnimator)

        // Every shrink and expand run lasts 400 ms with the same curve.
        animatorSet.interpolator = CurveInterpolator(19)
        animatorSet.duration = 400
        animatorSet.start()
    }

    /**
     * When the width is already at or below the collapsed size, the collapsed form is applied at
     * once, without animation.
     */
    override fun shrink() {
        if (layoutParams.width > collapsedWidth) {
            playShrinkAnimation()
        } else {
            shrinkEndFun()
        }
    }

    /**
     * Mirrors the shrink animation toward the expanded size. The listener sits on a new
     * AnimatorSet each call, so no old listener needs removing.
     */
    private fun playFlatAnimation() {
        flatWidthAnimator.removeAllUpdateListeners()
        flatHeightAnimator.removeAllUpdateListeners()
        flatMarginAnimator.removeAllUpdateListeners()
        flatWidthAnimator.setIntValues(width, expandedWidth)
        flatWidthAnimator.addUpdateListener { animator -> layoutParams.width = animator.animatedValue as Int }
        flatHeightAnimator.setIntValues(height, expandedHeight)
        flatHeightAnimator.addUpdateListener { animator -> layoutParams.height = animator.animatedValue as Int }
        flatMarginAnimator.setIntValues(((findViewById(R.id.audio_big_headview) as VoiceHeadView).layoutParams as RelativeLayout.LayoutParams).leftMargin, flatMargin)
        flatMarginAnimator.addUpdateListener { animator ->
            ((findViewById(R.id.audio_big_headview) as VoiceHeadView).layoutParams as RelativeLayout.LayoutParams).leftMargin = animator.animatedValue as Int
            requestLayout()
        }

        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : Animator.AnimatorListener {
            // Swaps to the large "me" icon as soon as expansion starts.
            override fun onAnimationStart(animation: Animator) {
                (findViewById(R.id.audio_meview) as MeView).setImageResource(R.drawable.ic_tag_me)
            }

            override fun onAnimationEnd(animation: Animator) {
                flatEndFun()
            }

            override fun onAnimationCancel(animation: Animator) {
                flatEndFun()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        animatorSet
            .play(flatWidthAnimator)
            .with(flatHeightAnimator)
            .with(flatMarginAnimator)
        animatorSet.duration = 400
        animatorSet.interpolator = CurveInterpolator(19)
        animatorSet.start()
    }

    /**
     * shrinkEndFun first resets visibility to the collapsed form, then the animation grows the
     * bubble. When the width is already at least the expanded size, flatEndFun applies the final
     * form at once.
     */
    override fun expand() {
        if (layoutParams.width < expandedWidth) {
            shrinkEndFun()
            playFlatAnimation()
        } else {
            flatEndFun()
        }
    }

    private fun stopPlayer(invokeFrom: String) {
        // Drops queued progress messages so a late update cannot redraw the progress after
        // stopping.
        playerHandler.removeCallbacksAndMessages(null)
        opusPlayerManager.stop()
    }

    override fun play(invokeFrom: String) {
        // Repeated taps while playing are ignored.
        if (playing) {
            return
        }

        // Without a top activity nothing happens. Both permission results start playback and
        // differ only in the storage flag.
        ActivityStack.tracker?.getTopActivity()?.let {
            AudioPermissionHelper.requestStoragePermission(
                it,
                { startPlayback(invokeFrom, true) },
                { startPlayback(invokeFrom, false) })
        }
    }

    fun startPlayback(invokeFrom: String, useExternalStoragePermission: Boolean) {

        // Set before anything else, so a second play call during the permission flow or the
        // download returns early.
        playing = true;

        bubbleData?.let {
            // Playing counts as reading, so the red point is rebound from the updated data.
            it.setRead(true)
            (findViewById(R.id.audio_red_point) as VoiceRedPointView)?.bind(it)
        }

        stopOtherPlayers(invokeFrom)
        // Listeners are registered before playback starts, so download and state callbacks reach
        // this bubble.
        opusPlayerManager.addPlayListener(this)
        opusPlayerManager.addDownloadListener(this)

        reportClickEvent(invokeFrom)

        prepareStart(invokeFrom, useExternalStoragePermission)

        (findViewById(R.id.audio_play) as VoicePlayingStateView).showPlaying()
    }

    private fun prepareStart(invokeFrom: String, useExternalStoragePermission: Boolean) {
        // Clears any leftover progress messages from an earlier run before the new one starts.
        playerHandler.removeCallbacksAndMessages(null)
        startPlayer(useExternalStoragePermission)
    }

    override fun stop(invokeFrom: String) {
        // Only runs while playing, so a second stop does not send stats or touch the player again.
        if (!playing) {
            return
        }

        playing = false

        // Records a user stop with the position and percent reached so far.
        statistic?.let {
            it.putString("caused_by", "stopped")
            it.putString("fail_reason", "")
            it.putString("fail_message", "")
            it.putLong("duration", playedDuration)
            it.putInt("percent", playedPercent)
        }


        // Unlike reset, this keeps the play and download listeners registered.
        stopPlayer(invokeFrom)
        (findViewById(R.id.audio_progress) as VoiceProgressView).setProgress(0)
        (findViewById(R.id.audio_play) as VoicePlayingStateView).showStopped()
    }

    override fun onProgress(playback: Long, duration: Long) {
        // Example: playback 1500 of duration 6000 gives 25. With a duration of 0, the float
        // division gives infinity or NaN before toInt.
        val playerProgress = (playback.toFloat() / duration * 100).toInt()
        (findViewById(R.id.audio_play) as VoicePlayingStateView).showPlaying()
        (findViewById(R.id.audio_progress) as VoiceProgressView).updateProgress(
            playerProgress)

        playedDuration = playback
        // The stored percent is capped at 100, while the progress view gets the raw value.
        playedPercent = if (playerProgress > 100) 100 else playerProgress
    }

    override fun isPlaying(): Boolean {
        return playing
    }

    /**
     * Resets progress and the stats fields, then asks the player for the first URL of the voice.
     */
    private fun startPlayer(useExternalStoragePermission: Boolean) {
        statistic?.let {
            it.putInt("is_use_external_storage", if (useExternalStoragePermission) 1 else 0)
        }

        (findViewById(R.id.audio_progress) as VoiceProgressView).setProgress(0)

        playedDuration = 0
        playedPercent = 0
        voiceData?.let {
            val url = it.getUrls()?.get(0) ?: ""
            val description = it.getId()

            // With no URL, url-empty is posted first, stop runs (playing is true from
            // startPlayback), and play end is posted last.
            if (!url.isEmpty()) {
                statistic?.let {
                    EventSender.send(context, BuzzAudioEvents.AudioPlayRequestEvent(it))
                }
                opusPlayerManager.play(url, description, useExternalStoragePermission)
            } else {
                liveData.get(VoiceEventKeys.urlEmptyKey())?.post(0)

                stop("url.isEmpty")

                liveData.get(VoiceEventKeys.playEndKey())?.post(0)
            }
        }
    }

    /**
     * The value goes onto playerHandler as a progress message, so onProgress runs on the looper of
     * the thread that built the view, where it is read as the playback position.
     */
    override fun onPlayProgress(duration: Long) {
        val message = Message()
        message.what = progressMessage
        message.obj = duration
        playerHandler.sendMessage(message)
    }

    /**
     * Puts the UI and the playing flag back to idle without sending stats, and unregisters from
     * the shared player so its later callbacks skip this bubble.
     */
    fun reset() {
        (findViewById(R.id.audio_progress) as VoiceProgressView).setProgress(0)
        (findViewById(R.id.audio_play) as VoicePlayingStateView).showStopped()
        playerHandler.removeCallbacksAndMessages(null)
        playing = false

        opusPlayerManager.removePlayListener(this)
        opusPlayerManager.removeDownloadListener(this)
    }

    override fun onStateChanged(state: Int) {
        // Player state codes are handled one by one; codes without a branch are ignored.
        when (state) {
            4 -> {
                // Posts play end, clears progress, and records the whole voice as played, with
                // percent 100, before sending the complete event.
                liveData.get(VoiceEventKeys.playEndKey())?.post(0)
                (findViewById(R.id.audio_progress) as VoiceProgressView).setProgress(0)

                playedDuration = voiceData?.getDuration()?.toLong() ?: 0
                playedPercent = 100

                statistic?.let {
                    it.putString("caused_by", "end")
                    it.putString("fail_reason", "")
                    it.putString("fail_message", "")
                    it.putLong("duration", playedDuration)
                    it.putInt("percent", playedPercent)
                }

                statistic?.let {
                    EventSender.send(context, BuzzAudioEvents.AudioPlayCompleteEvent(it))
                }
            }

            1 -> {
                // Posts play stop, resets this bubble, and reports the stop as coming from the
                // engine.
                liveData.get(VoiceEventKeys.playStopKey())?.post(0)

                reset()
                sendPlayOverEvent("ENGINE_STOP")

                statistic?.let {
                    it.putString("stop_by", "engine stop")
                    EventSender.send(context, BuzzAudioEvents.AudioPlayStopEvent(it))
                }
            }

            2 -> {
                // Posts play start and sends the playing and engine-start events.
                liveData.get(VoiceEventKeys.playStartKey())?.post(0)
                sendPlayEvent("ENGINE_PLAY")
                statistic?.let {
                    EventSender.send(context, BuzzAudioEvents.AudioEngineStartEvent(it))
                }
            }
        }
    }

    /**
     * Sends the play-over event when stats exist, and always logs the id prefix with the reason.
     */
    private fun sendPlayOverEvent(end: String) {
        statistic?.let {
            EventSender.send(context, BuzzAudioEvents.AudioPlayOverEvent(it))
        }

        Logger.e("sendAudioEvent", idStr + "-0" + "-Over-" + end)
    }

    private fun sendPlayEvent(end: String) {
        statistic?.let {
            EventSender.send(context, BuzzAudioEvents.AudioPlayingEvent(it))
        }
        Logger.e("sendAudioEvent", idStr + "-0" + "-Play-" + end)
    }

    /**
     * Sends the play error event when stats exist; both failure paths call it.
     */
    private fun reportStopEvent() {
        statistic?.let {
            EventSender.send(context, BuzzAudioEvents.AudioPlayErrorEvent(it))
        }
    }

    /**
     * Sends the download start event when stats exist.
     */
    private fun reportReadyEvent() {
        statistic?.let {
            EventSender.send(context, BuzzAudioEvents.AudioDownloadStartEvent(it))
        }
    }

    /**
     * Sends the download result event; the caller sets "download_result" first.
     */
    private fun reportDownloadEvent() {
        statistic?.let {
            EventSender.send(context, BuzzAudioEvents.AudioDownloadResultEvent(it))
        }
    }

    /**
     * Stores where the tap came from in the stats before sending the click event.
     */
    private fun reportClickEvent(invokeFrom: String) {
        statistic?.let {
            it.putString("invokeFrom", invokeFrom)
            EventSender.send(context, BuzzAudioEvents.AudioPlayClickEvent(it))
        }
        Logger.e("sendAudioEvent", idStr + "-0" + "-Click-" + invokeFrom)
    }

    /**
     * Unregisters first, so no further callbacks for this run reach the bubble while the error is
     * handled.
     */
    override fun onPlayError(errorCode: Int, description: String) {


        opusPlayerManager.removePlayListener(this)
        opusPlayerManager.removeDownloadListener(this)

        statistic?.let {
            it.putString("caused_by", "failed")
            it.putInt("fail_reason", errorCode)
            it.putString("fail_message", description)
            it.putLong("duration", playedDuration)
            it.putInt("percent", playedPercent)
        }

        // Some error codes need the player to be set up again before the failure is posted.
        when (errorCode) {
            -302 -> {
                // Initializes the player manager again for the whole app, then fetches the new
                // instance before posting the error code.
                OpusPlayerManager.initialize(BaseApplication.getInst(), true)
                initOpusPlayerManager()
                liveData.get(VoiceEventKeys.playEndKey())?.post(errorCode)
            }

            -107, -110, -301 -> {
                // These codes only fetch the manager again before posting play end with the code.
                // Code -111 posts nothing.
                initOpusPlayerManager()
                liveData.get(VoiceEventKeys.playEndKey())?.post(errorCode)
            }

            -111 -> {
            }

            else -> liveData.get(VoiceEventKeys.playEndKey())?.post(errorCode)
        }

        // Every error path then resets the UI and sends the over, error and stop events.
        reset()
        sendPlayOverEvent("onPlayError")
        reportStopEvent()

        statistic?.let {
            it.putString("stop_by", "play error")
            EventSender.send(context, BuzzAudioEvents.AudioPlayStopEvent(it))
        }
    }

    /**
     * Shows the loading state on the play button while the voice downloads.
     */
    override fun onDownloadStart() {
        (findViewById(R.id.audio_play) as VoicePlayingStateView).showDownloading()
        reportReadyEvent()
    }

    override fun onDownloadFailed(url: String, errorCode: Int, description: String) {

        (findViewById(R.id.audio_play) as VoicePlayingStateView).hideDownloading()

        // Code -201 posts play end, -202 stays silent, and 1052 shows the storage message; any
        // other code shows the generic download toast.
        if (errorCode == -201) {
            liveData.get(VoiceEventKeys.playEndKey())?.post(errorCode)
        } else if (errorCode == -202) {
        } else if (errorCode == 1052) {
            ToastHelper.showText(context.resources.getString(R.string.storage_full_noticess), 0)
        } else {
            ToastHelper.showRes(R.string.buzz_download_failed, 0)
        }

        statistic?.let {

            // Duration and percent are written as Int 0 here, while the playback paths write them
            // as Long and Int.
            it.putInt("duration", 0)
            it.putInt("percent", 0)

            it.putInt("fail_reason", errorCode)
            it.putString("fail_message", description)

            it.putString("caused_by", "failed")
            it.putString("download_result", "failed")
        }

        // A failed download also resets the UI and sends over, download result, error and stop
        // events, in that order.
        reset()
        sendPlayOverEvent("onDownloadFail")
        reportDownloadEvent()
        reportStopEvent()
        statistic?.let {
            it.putString("stop_by", "download failed")
            EventSender.send(context, BuzzAudioEvents.AudioPlayStopEvent(it))
        }
    }

    /**
     * Clears the loading state and marks the download as successful in the stats before reporting
     * it.
     */
    override fun onDownloadSuccess(url: String) {
        (findViewById(R.id.audio_play) as VoicePlayingStateView).hideDownloading()

        statistic?.let {
            it.putInt("duration", 0)
            it.putInt("percent", 0)
            it.putString("fail_reason", "")
            it.putString("fail_message", "")
            it.putString("download_result", "success")
        }

        reportDownloadEvent()

    }

    /**
     * Download progress is not shown.
     */
    override fun onDownloadProgress(downloadedLength: Long, contentLength: Long) {

    }
}
