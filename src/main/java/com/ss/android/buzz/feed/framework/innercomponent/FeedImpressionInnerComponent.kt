/*
 * Ties feed impression reporting and scroll FPS tracing to a feed fragment's lifecycle. On create,
 * it starts an unbounded actor on the IO dispatcher that passes each queued ImpressionEvent's
 * items to the framework helper's reportImpressionList. It also starts a loop that raises
 * impressionPending about once a minute. When the list's scroll goes idle, the packed impressions
 * are offered to the actor if the flag is set, and on pause they are offered unconditionally. A
 * save event rebinds the scroll listener with a fresh FpsTracer, and destroy closes the actor and
 * cancels the loop.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import android.content.Context
import android.view.ViewConfiguration
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.getFeedAnalyseManager
import com.bytedance.i18n.android.feed.impressionGroup
import com.bytedance.i18n.android.feed.impressionManager
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.util.slardar.fps.FpsTracer
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.analyse.FeedAnalyseManager
import com.ss.android.buzz.feed.framework.ImpressionEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.impression.ImpressionCallback
import com.ss.android.buzz.util.extensions.offerSafely
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.ErrorReporter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedImpressionInnerComponent(val fragment: MainFeedFragment, mainFeedEventManager: FeedEventManager) : FragmentComponent(mainFeedEventManager) {
    private lateinit var impressionActor: SendChannel<ImpressionEvent>
    private var impressionTask: Job? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private val context = fragment.context
    private val statisticParams: EventParamHelper = fragment.eventParamHelper
    var slardarTracker: FpsTracer? = null
        private set
    val impressionPending = AtomicBoolean(false) // set every minute; a timing report is sent on the next scroll idle

    init {
        val dataProvider = fragment.feedContext
        // The impression group is keyed by the CATEGORY_NAME argument, or an empty name when it is
        // absent; requireArguments throws if the fragment has no arguments.
        dataProvider.impressionGroup = ImpressionCallback(fragment.requireArguments().getString("CATEGORY_NAME") ?: "")
        dataProvider.impressionManager = ServiceFactory.getService(ServiceProvider::class.java).buzzFacade
    }

    private fun startImpressionTask() {
        // Runs in the fragment's scope on the IO dispatcher; the endless loop stops only through
        // cancellation, such as the cancel in onDestroy.
        impressionTask = fragment.launch(ThreadPools.ioDispatcher()) {
            while (true) {
                // 1000 * 60 = 60000 ms, so the flag is raised once per minute after the first full
                // minute, not at start.
                delay(1000 * 60)
                ServiceFactory.getService(ApplicationProvider::class.java).check()
                impressionPending.getAndSet(true)
            }
        }
    }

    private fun initImpressionActor(): SendChannel<ImpressionEvent> {
        // Channel.UNLIMITED means offers are never refused for capacity, and events are reported
        // one at a time in send order. Closing the channel ends the for loop once the queued
        // events are drained.
        return GlobalScope.actor(ThreadPools.ioDispatcher(), Channel.UNLIMITED) {
            for (impressionEvent in channel) {
                try {
                    // With a null context the event is consumed but not reported.
                    context?.let { context ->
                        ServiceFactory.getService(ServiceProvider::class.java).frameworkHelper.reportImpressionList(context.applicationContext, impressionEvent.items, statisticParams)
                    }
                } catch (ex: Exception) {
                    // A failing report is logged and the loop goes on to the next event, so one
                    // bad event doesn't stop later ones.
                    ErrorReporter.report(ex)
                }
            }
        }
    }

    private fun sendTimingReport() {
        // At most one timing report goes out per raised flag. For example, five idle stops within
        // one minute send one report at the first stop and nothing at the other four.
        if (impressionPending.get()) {
            ServiceFactory.getService(ApplicationProvider::class.java).check()
            val impressionManager = fragment.feedListView?.feedLayout?.impressionManager
            impressionActor.offerSafely(ImpressionEvent("timing_report", impressionManager?.packImpressions()))
            impressionPending.getAndSet(false)
        }
    }

    /**
     * Does nothing until a save event has created a tracker.
     */
    fun reportProgress(durationInSeconds: Int) {
        slardarTracker?.setIntervalMs(durationInSeconds)
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The actor is lateinit. It must be created here before sendTimingReport or onPause offer to it,
        // or those calls throw UninitializedPropertyAccessException.
        impressionActor = initImpressionActor()
        startImpressionTask()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Resumes the impression counting that onPause paused.
        fragment.feedListView?.feedLayout?.impressionManager?.resumeImpressions()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Closing lets already-queued events finish; the timer is cancelled so it stops raising
        // the flag.
        impressionActor.close()
        impressionTask?.cancel()
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        // The enter_from parameter becomes the FPS scene, with "unknown" used in events when it is
        // null.
        bindScrollListener(action.recyclerViewAbs, statisticParams.getParam("enter_from"))
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        val feedLayout = fragment.feedListView?.feedLayout
        val impressionManager = feedLayout?.impressionManager
        impressionManager?.pauseImpressions()
        // Impressions are paused before packing, and this event is sent whether or not
        // impressionPending is set. If the manager is missing, the event carries null items.
        impressionActor.offerSafely(ImpressionEvent("onInvisible", impressionManager?.packImpressions()))
        fragment.launch {
            fragment.feedContext.getFeedAnalyseManager()?.loadAll()
        }
    }

    private fun createSlardarTracker(context: Context, scene: String?): FpsTracer {
        val fragmentName = fragment.javaClass.simpleName
        return FpsTracer(context, "feed").apply {
            setCallback(object : FpsTracer.FpsEventCallback {
                override fun onFpsCalculated(fps: Double) {
                    reportFps(fps)
                }

                private fun reportFps(fps: Double) {
                    val feedFps = BuzzEvents.FeedFps()
                    feedFps.categoryName = FeedArgs.getCategoryName(fragment.requireArguments())
                    // FPS is capped at 60; for example, 72.4 gives fpsValue 60 and fps 60.0, while
                    // 47.6 gives 48 and 47.6.
                    feedFps.fpsValue = if (fps > 60)60 else fps.roundToInt()
                    feedFps.fps = if (fps > 60) 60.0 else fps
                    feedFps.enterFrom = scene ?: "unknown"
                    feedFps.fragmentName = fragmentName
                    feedFps.send(context)
                    (fragment.feedContext.getFeedAnalyseManager() as? FeedAnalyseManager)?.let { (it as? FeedAnalyseManager)?.addFpsEvent(feedFps) }
                }
            })
        }
    }

    private fun bindScrollListener(view: RecyclerView, scene: String?) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        // With a null context, no new tracker is made and the earlier one, if any, stays in
        // slardarTracker.
        context?.let {
            slardarTracker = createSlardarTracker(it, scene)
        }
        // Removing the earlier listener keeps repeated save events from stacking listeners on the
        // same view.
        scrollListener?.let {
            view.removeOnScrollListener(it)
        }
        scrollListener = object : RecyclerView.OnScrollListener() {
            // The slop is read once, when the listener is created.
            private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Only the idle state is handled; dragging and settling leave tracing as it
                    // is.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        slardarTracker?.stopTracing()
                        sendTimingReport()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only vertical movement counts, and only per callback. With a slop of 8 px, a dy
                // of 5 never starts tracing, while a dy of -12 does.
                if (Math.abs(dy) > touchSlop) {
                    slardarTracker?.startTracing()
                }
            }

        }.apply {
            view.addOnScrollListener(this)
        }
    }


    companion object {

    }

}
