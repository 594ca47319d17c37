/*
 * Shows the live-room feed of a match in a RecyclerView, fed by the item list of the
 * activity-scoped MatchDetailViewModel. In onViewCreated, binders are registered per item class
 * before the list observer starts, so every emitted item already has a binder. Binders report
 * analytics through sendEvent, which dispatches at once while the fragment is visible and
 * otherwise parks each event by position until onVisibilityChanged replays the ones on screen.
 * Each list emission is diffed into the adapter and then classified by handleEvents, which counts
 * empty and error states until content arrives and sends one LiveStartEvent. Scrolls past the
 * touch slop start FPS tracing, which stops when scrolling goes idle.
 */
package com.ss.android.football.matchdetail.liveroom

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.AppSettings
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.dynamic.chatroom.util.ChatItemLinearLayout
import com.ss.android.application.app.core.util.slardar.fps.FpsTracer
import com.ss.android.football.event.FootballEventListener
import com.ss.android.football.event.FootballEventSender
import com.ss.android.football.event.FpsEvent
import com.ss.android.football.event.LiveStartEvent
import com.ss.android.football.matchdetail.MatchDetailViewModel
import com.ss.android.football.matchdetail.liveroom.adapter.MatchDetailDiffCallback
import com.ss.android.football.matchdetail.model.CommentaryItem2
import com.ss.android.football.matchdetail.model.CommentaryItem
import com.ss.android.football.matchdetail.model.CommentItem
import com.ss.android.football.matchdetail.model.EmptyItem
import com.ss.android.football.matchdetail.model.ImageGalleryItem
import com.ss.android.football.matchdetail.model.ListItem
import com.ss.android.football.matchdetail.model.LoadStatusItem
import com.ss.android.football.matchdetail.model.NoDataItem
import com.ss.android.football.matchdetail.model.QuoteItem
import com.ss.android.football.matchdetail.model.ReplyItem
import com.ss.android.football.matchdetail.model.VideoItem
import com.ss.android.football.matchdetail.liveroom.viewholder.NoDataViewBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.CommentaryImageBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.CommentaryImageItemBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.CommentaryLinkBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.CommentaryLiveTextBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.CommentaryViewBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.CommentaryVideoBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.CommentaryWordBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.ErrorViewBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.LoadStatusViewBinder
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.fragment_live_room.*

class LiveRoomFragment : BuzzAbsFragment() {
    private val scrollListener = ScrollListener()
    // Read from the arguments in onViewCreated; while it is null, handleEvents does nothing.
    private var listener: FootballEventListener? = null
    // Written only by onVisibilityChanged and read by sendEvent to choose between dispatching and
    // parking an event.
    private var isVisible: Boolean = false

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Lazy because rv_live_room exists only after the view is created; the first access
         * happens inside a scroll callback.
         */
        private val touchSlop by lazy {
            ViewConfiguration.get(rv_live_room.context).scaledTouchSlop
        }

        /**
         * Reported FPS is capped at 60, so a measured 72.4 is sent as 60.0 and 48.0 is sent
         * unchanged.
         */
        private val monitor by lazy {
            FpsTracer(rv_live_room.context, "football_live").apply {
                setCallback(object : FpsTracer.FpsEventCallback {
                    override fun onFpsCalculated(fps: Double) =
                        FootballEventSender.send(FpsEvent("football_live", if (fps > 60) 60.0 else fps))
                })
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                monitor.stopTracing()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Tracing starts only when one scroll step moves further than the slop: with a slop of
            // 24 px, dy of -30 starts it and dy of 10 does not.
            if (Math.abs(dy) > touchSlop) {
                monitor.startTracing()
            }
        }
    }

    // Obtained from the activity, so the instance is shared with the activity's other users of
    // MatchDetailViewModel; it stays null if no activity is attached.
    private var viewModel: MatchDetailViewModel? = null

    val adapter = SafeMultiTypeAdapter()
    private val listHelper = MatchDetailDiffCallback()

    companion object {
        // The listener must be Parcelable to go into the Bundle; live_id is read back only to tag
        // the LiveStartEvent.
        fun newInstance(liveId: String, listener: FootballEventListener): LiveRoomFragment {
            return LiveRoomFragment().apply {
                arguments = Bundle().apply {
                    putString("live_id", liveId)
                    putParcelable("listener", listener)
                }
            }
        }
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }

    private fun loadMore() {
        // Invoked by the load-status row; new items come back through the getItems observer, not
        // through a return value.
        viewModel?.startLiveRoomRequest()
    }

    private fun firstRetry() {
        // Invoked by the retry action of the EmptyItem row; it reloads match info rather than the
        // live-room page.
        viewModel?.startLoadMatchInfo()
    }

    private fun setupRecyclerView() {
        val rvLiveRoom = rv_live_room
        rvLiveRoom.adapter = adapter
        rvLiveRoom.itemAnimator = null
        // Item animator and prefetch are both switched off for this list.
        rvLiveRoom.layoutManager = ChatItemLinearLayout(rvLiveRoom.context).apply {
            isItemPrefetchEnabled = false
        }
        rvLiveRoom.addOnScrollListener(scrollListener)
    }

    // Events held back by item position while the fragment is not visible
    private val pendingEvents = SparseArray<JsonAsyncEvent>()

    // Binders built with ::sendEvent report events together with the adapter position of their
    // item, which becomes the key in pendingEvents.
    private fun initAdapter() {
        adapter.register(NoDataItem::class.java, NoDataViewBinder())
        adapter.register(QuoteItem::class.java, CommentaryLiveTextBinder())
        adapter.register(ReplyItem::class.java, CommentaryWordBinder(::sendEvent))
        adapter.register(
            CommentaryItem2::class.java,
            CommentaryImageBinder(::insertMoreImage, ::sendEvent)
        )
        adapter.register(ImageGalleryItem::class.java, CommentaryImageItemBinder())
        adapter.register(VideoItem::class.java, CommentaryVideoBinder(::sendEvent))
        adapter.register(CommentaryItem::class.java, CommentaryViewBinder(::sendEvent))
        adapter.register(CommentItem::class.java, CommentaryLinkBinder(::sendEvent))
        adapter.register(LoadStatusItem::class.java, LoadStatusViewBinder(::loadMore))
        adapter.register(EmptyItem::class.java, ErrorViewBinder(::firstRetry))
    }

    // Only the first item classifies the list. For example, emissions of [NoDataItem], then
    // [NoDataItem], then a content list give liveEmptyCount 2 and one LiveStartEvent; after that,
    // isLiveEventSent makes every call return early. An empty list gives null from getOrNull and
    // takes the else branch.
    private fun handleEvents(it: ArrayList<ListItem>) {
        listener?.let { listener ->
            if (listener.isLiveEventSent) return
            when (it.getOrNull(0)) {
                is NoDataItem -> {
                    listener.liveEmptyCount++
                }
                is EmptyItem -> {
                    // A network check decides which error counter grows when the first item is an
                    // EmptyItem.
                    if (NetworkUtils.isNetworkAvailable(ServiceFactory.getService(AppSettings::class.java).context)) {
                        listener.liveErrorCount++
                    } else {
                        listener.liveNetworkErrorCount++
                    }
                }
                else -> rv_live_room.let {
                    listener.isLiveEventSent = true
                    // The event fires once, just before the next draw, so the measured time since
                    // listener.startTime includes laying out the first content list; live_id falls
                    // back to "0" when the argument is absent.
                    OneShotPreDrawListener.add(it, Runnable {
                        FootballEventSender.send(LiveStartEvent(arguments?.getString("live_id", "0"), System.currentTimeMillis() - listener.startTime))
                    })
                }
            }
        }
    }

    private fun sendEvent(it: JsonAsyncEvent, position: Int) {
        if (isVisible) {
            EventDispatcher.sendEvent(it)
        } else {
            // Only the latest event per position is kept; a later put for the same position
            // replaces the earlier one.
            pendingEvents.put(position, it)
        }
    }

    private fun insertMoreImage(images: List<BzImage>, commentaryItem: CommentaryItem2) {
        var list = ArrayList<ImageGalleryItem>().apply {
            (1 until images.size).forEach {
                val image = commentaryItem.images.getOrNull(it)
                add(
                    ImageGalleryItem(
                        commentaryItem.images,
                        images[it],
                        (image?.height ?: 0) > (image?.width ?: 0),
                        it,
                        commentaryItem.id,
                        commentaryItem.liveId,
                        commentaryItem.cardMeta,
                        commentaryItem.downloadList
                    )
                )
            }
        }
        // The inserted items reach the screen through the getItems observer.
        viewModel?.insertItemsAfter(list, commentaryItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener = arguments?.getParcelable("listener")
        // Visibility callbacks drive isVisible and the replay of parked events.
        addVisibilityEvent(VisibilityEvent { onVisibilityChanged(it, null) })
        viewModel = activity?.let { ViewModelProviders.of(it).get(MatchDetailViewModel::class.java) }
        initAdapter()
        setupRecyclerView()
        viewModel?.getItems()?.observe(viewLifecycleOwner, Observer {
            rv_live_room.apply {
                // Checked before the update because new items change whether the list can still
                // scroll up; if it could not scroll up before, the list smooth-scrolls to position
                // 0 afterwards.
                var isBottom = !canScrollVertically(-1)
                this@LiveRoomFragment.adapter.setItems(it)
                // The adapter's items are replaced first, and the diff then tells it which rows
                // changed.
                listHelper.update(it).calculateDiff().dispatchUpdatesTo(this@LiveRoomFragment.adapter)
                if (isBottom) smoothScrollToPosition(0)
            }
            // Runs after the adapter update, so the pre-draw listener in handleEvents fires on the
            // draw that shows this list.
            handleEvents(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_room, container, false)
    }

    // On becoming visible, only parked events inside the visible range are sent, then all are
    // cleared. With events parked at positions 2, 5 and 9 and visible rows 3..7, only the event at
    // 5 is sent.
    private fun onVisibilityChanged(visible: Boolean, reason: String?) {
        isVisible = visible
        if (visible) {
            val rvLiveRoom = rv_live_room
            val lm = rvLiveRoom.layoutManager as? LinearLayoutManager
            val first = lm?.findFirstVisibleItemPosition() ?: 0
            // Without a LinearLayoutManager both bounds are 0, so only position 0 is replayed.
            val last = lm?.findLastVisibleItemPosition() ?: 0
            if (first <= last) (first..last).forEach { pendingEvents.get(it)?.let { event: JsonAsyncEvent -> EventDispatcher.sendEvent(event) } }
            pendingEvents.clear()
        }
    }
}
