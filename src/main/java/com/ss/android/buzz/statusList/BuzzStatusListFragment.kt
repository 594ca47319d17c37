/*
 * Shows statuses in a two-column grid driven by StatusListViewModel. onViewCreated gets the view
 * model, registers a delegate for each item type, then observes the item list and starts a load.
 * Each new list replaces the adapter's items wholesale. Loading, retry and empty-state rows span
 * both columns. A retry row calls back through reloadListener to load again. Each resume logs a
 * show event for every visible status.
 */
package com.ss.android.buzz.statusList

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.event.send
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.statusList.event.AggregationTopicShowEvent
import com.ss.android.buzz.statusList.view.EmptyStateDelegate
import com.ss.android.buzz.statusList.view.EmptyStateItem
import com.ss.android.buzz.statusList.view.LoadingDelegate
import com.ss.android.buzz.statusList.view.LoadingItem
import com.ss.android.buzz.statusList.view.RetryDelegate
import com.ss.android.buzz.statusList.view.RetryItem
import com.ss.android.buzz.statusList.view.StatusItem
import com.ss.android.buzz.statusList.view.StatusItemDelegate
import com.ss.android.buzz.statusList.view.StatusListItem
import com.ss.android.buzz.statusList.viewmodel.StatusListViewModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.lt.*

class BuzzStatusListFragment : BuzzAbsFragment() {

    companion object {
        /**
         * These are worked out once, from the application context, the first time the companion is
         * used, and are shared by every decoration instance.
         */
        val smallSpacing = (DimensionUtils.dpToPx(4, BaseApplication.instance)).toInt()
        val largeSpacing = (DimensionUtils.dpToPx(12, BaseApplication.instance)).toInt()
    }

    lateinit var viewModel: StatusListViewModel

    val adapter: SafeMultiTypeAdapter = SafeMultiTypeAdapter()

    override fun onResume() {
        super.onResume()
        // Without a GridLayoutManager both ends fall back to -1, so the loop below runs for index
        // -1 only.
        val firstVisiblePosition = (recycler_view.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition() ?: -1
        val lastVisiblePosition = (recycler_view.layoutManager as? GridLayoutManager)?.findLastVisibleItemPosition() ?: -1

        // For example, if positions 2 to 5 are visible, one event is sent for each StatusItem
        // among them, and again on every resume.
        for (i in firstVisiblePosition..lastVisiblePosition) {
            (DimensionUtils.safeGet(adapter.items, i) as? StatusItem)?.let {
                AggregationTopicShowEvent("status", it.data.id).send()
            }
        }
    }

    private fun setupRecyclerView() {

        adapter.register(EmptyStateItem::class.java, EmptyStateDelegate())
        adapter.register(LoadingItem::class.java, LoadingDelegate())
        // The retry delegate gets reloadListener, which is a property initialized at construction,
        // so it already exists when this runs.
        adapter.register(RetryItem::class.java, RetryDelegate(reloadListener))
        adapter.register(StatusItem::class.java, StatusItemDelegate())

        val spanCount = 2

        recycler_view.apply {
            adapter =
                this@BuzzStatusListFragment.adapter
            val context = this.context
            layoutManager =
                GridLayoutManager(context, spanCount).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(i: Int): Int {
                            val item = DimensionUtils.safeGet(this@BuzzStatusListFragment.adapter.items, i)
                            // A status fills one of the two columns, and any other item takes the
                            // whole row. For example, a lone LoadingItem spans 2.
                            return if (item is StatusItem) 1 else spanCount
                        }
                    }
                }
        }
        recycler_view.addItemDecoration(SpacingItemDecoration())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model and its list survive a view rebuild.
        viewModel = ViewModelProvider(this).get(StatusListViewModel::class.java)
        setupRecyclerView()
        viewModel.items.observe(this, Observer<List<StatusListItem>> {
            // The whole list is swapped and every row is rebound, with no diffing.
            adapter.items = it
            adapter.notifyDataSetChanged()
        })
        // A load starts each time the view is created.
        viewModel.loadStatuses()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lt, container, false)
    }

    override fun fillEventParams(helper: EventParamHelper) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val reloadListener = object : RetryListener {
        override fun onRetry() {
            // viewModel is assigned in onViewCreated before the adapter is set up, so it is ready
            // by the time a retry row can be clicked.
            viewModel.loadStatuses()
        }
    }

    interface RetryListener {
        fun onRetry()
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            // Only the last adapter position gets a bottom inset, which leaves room below the
            // grid.
            val bottom = if (position == state.itemCount - 1) largeSpacing else 0

            // Even positions get a right inset and odd positions a left inset. For example,
            // positions 0 and 1 end up 2 × smallSpacing apart, while the outer edges get none.
            if (position % 2 == 0) {
                outRect.set(0, 0, smallSpacing, bottom)
            } else {
                outRect.set(smallSpacing, 0, 0, bottom)
            }
        }
    }
}
