/*
 * A panel that inflates audio_panel_layout and keeps the audio comments widget and the audio
 * record widget in step. LiveData observers drive it: selecting a bubble stops playback and puts
 * the recorder in reply mode for that bubble's comment, finished or stopped playback returns the
 * recorder to normal mode, and the start of a recording stops playback. Every mode switch goes
 * through handleRecordState, which also tracks selectedBubble. Child views are fetched through the
 * memoizing findCachedView. On ON_DESTROY it leaves EventBus, clears the widgets' listeners and
 * removes its observers.
 */
package com.ss.android.buzz.audio.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.ss.android.buzz.BuzzComponent
import com.ss.android.buzz.audio.widgets.comments.AudioCommentsWidget
import com.ss.android.buzz.audio.widgets.comments.model.AudioPanelViewModel
import com.ss.android.buzz.audio.widgets.comments.model.BubbleItem
import com.ss.android.buzz.audio.widgets.record.AudioRecordWidget
import com.ss.android.buzz.audio.widgets.record.dialogview.AudioShiningRecordGuide
import com.ss.android.buzz.audio.widgets.record.event.StopAllAudioPlayEvent
import com.ss.android.buzz.audio.widgets.record.view.RecordButton
import com.ss.android.buzz.feed.lifecycle.FeedLifecycleAware
import id.co.quavinia.R
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioCommentsPanel(context: Context, attrs: AttributeSet?, defStyle: Int) : ConstraintLayout(context, attrs, defStyle),
    LifecycleObserver,
    AudioPanelContract,
    FeedLifecycleAware,
    BuzzComponent {

    private val liveEvents = AudioPanelEvents()
    /**
     * releaseObserver checks isInitialized before touching this, so a destroy before assignment
     * stops after the liveEvents observers are removed.
     */
    private lateinit var config: AudioPanelConfig
    /**
     * Created lazily by findCachedView and maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var activeBubble: AudioPanelContract.Host? = null

    /**
     * The bubble being replied to; it is set only when reply mode is entered with bubble data, and
     * cleared on normal mode.
     */
    private var selectedBubble: BubbleItem? = null
    private val initialized = AtomicBoolean(false)

    /**
     * TYPE_SELECTED switches to reply mode for state.position and then stops playback; any other
     * type returns to normal mode; null states are ignored.
     */
    private val panelStateObserver = Observer<AudioPanelViewModel.SelectState> { state ->
        if (state != null) {
            if (state.type == AudioPanelViewModel.SelectState.TYPE_SELECTED) {
                handleRecordState(RecordButton.Mode.REPLY, state.position)
                (findCachedView(R.id.audio_comments_widget) as AudioCommentsWidget).stopPlay()
            } else {
                handleRecordState(RecordButton.Mode.NORMAL, state.position)
            }
        }
    }

    /**
     * TYPE_START and any type not listed leave the recorder mode unchanged.
     */
    private val voiceStateObserver = Observer<AudioPanelViewModel.PlayState> { state ->
        if (state != null) {
            when (state.type) {
                AudioPanelViewModel.PlayState.TYPE_COMPLETE, AudioPanelViewModel.PlayState.TYPE_STOP ->
                    handleRecordState(RecordButton.Mode.NORMAL, state.position)
                AudioPanelViewModel.PlayState.TYPE_START -> {
                }
            }
        }
    }

    /**
     * Only START_RECORD acts, stopping any bubble playback when recording begins.
     */
    private val recordStateObserver = Observer<AudioPanelViewModel.AudioRecordState> { state ->
        if (state != null) {
            when (state) {
                AudioPanelViewModel.AudioRecordState.START_RECORD ->
                    (findCachedView(R.id.audio_comments_widget) as AudioCommentsWidget).stopPlay()
                else -> {
                }
            }
        }
    }

    private val shiningGuideObserver = Observer<Boolean> { show ->
        if (show != null) {
            setShiningRecordGuideVisibility(show)
        }
    }

    companion object {
        private var TAG = AudioCommentsPanel::class.java.simpleName
    }

    init {
        View.inflate(context, R.layout.audio_panel_layout, this)
        // With clipping turned off, child views can draw past this layout's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Clears widget listeners and removes every observer this panel added. The observers on
     * config are removed only when config was assigned, since none can be added without it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun releaseObserver() {
        EventBus.getDefault().unregister(this)

        (findCachedView(R.id.audio_comments_widget) as AudioCommentsWidget).setOnResetRecordNormalMode(null)
        (findCachedView(R.id.audio_record_widget) as AudioRecordWidget).setOnRecordListener(null)
        (findCachedView(R.id.audio_record_widget) as AudioRecordWidget).setOnLoginListener(null)
        (findCachedView(R.id.audio_record_widget) as AudioRecordWidget).setUploadListener(null)

        liveEvents.selectState.removeObserver(panelStateObserver)
        liveEvents.playState.removeObserver(voiceStateObserver)
        // Nothing below can run without config, so an unassigned config ends the cleanup here.
        if (!::config.isInitialized) return
        config.viewModel.recordState.removeObserver(recordStateObserver)

        // shiningGuideState is looked up per key, so only the observer for the active bubble's key
        // is removed.
        activeBubble?.let {
            config.viewModel.shiningGuideState(it.key)
                    .removeObserver(shiningGuideObserver)
        }
        config.lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun resetCommentsWidget() {
        // The qualified super call picks FeedLifecycleAware's implementation, and then the
        // comments widget's play state is reset.
        super<FeedLifecycleAware>.resetCommentsWidget()
        (findCachedView(R.id.audio_comments_widget) as AudioCommentsWidget).resetPlayState()
    }

    // 根据录音按钮模式切换录音控件
    private fun handleRecordState(type: Int, index: Int) {
        if (type == RecordButton.Mode.REPLY) {
            // A negative index, such as the -1 passed when the guide is shown, enters no reply
            // mode and leaves selectedBubble as it was.
            if (index >= 0) {
                val item = (findCachedView(R.id.audio_comments_widget) as AudioCommentsWidget).getItem(index)
                (item as? BubbleItem)?.let {
                    it.bubbleData?.let { data ->
                        (findCachedView(R.id.audio_record_widget) as AudioRecordWidget).enterReplyMode(data.comment.id)
                        selectedBubble = it
                    }
                }
            }
        } else if (type == RecordButton.Mode.NORMAL) {
            selectedBubble = null
            (findCachedView(R.id.audio_record_widget) as AudioRecordWidget).enterNormalMode()
        } else if (type == RecordButton.Mode.RESET) {
            (findCachedView(R.id.audio_record_widget) as AudioRecordWidget).resetRecord()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopAllAudioCommentPlay(@Suppress("UNUSED_PARAMETER") event: StopAllAudioPlayEvent) {
        // The play state is reset 500 ms after the event, on this view's message queue.
        postDelayed({
            (findCachedView(R.id.audio_comments_widget) as AudioCommentsWidget).resetPlayState()
        }, 500)
    }

    private fun setShiningRecordGuideVisibility(show: Boolean) {
        if (show) {
            // Showing the guide first forces normal mode, which drops any reply target.
            handleRecordState(RecordButton.Mode.NORMAL, -1)
            with(findCachedView(R.id.audio_shining_record_guide) as AudioShiningRecordGuide) {
                visibility = View.VISIBLE
            }
            (findCachedView(R.id.audio_record_widget) as AudioRecordWidget).startShining()
        } else {
            with(findCachedView(R.id.audio_shining_record_guide) as AudioShiningRecordGuide) {
                visibility = View.GONE
            }
        }
    }

    /**
     * The first call for an id runs findViewById and stores the result; later calls return the
     * stored view. A null result is stored too, but it reads back as a miss, so findViewById is
     * tried again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
