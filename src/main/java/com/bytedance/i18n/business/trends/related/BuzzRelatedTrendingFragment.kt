/*
 * Shows a related-trending list for one module. Arguments give the module id, type and title, and
 * a RelatedViewModel publishes item lists that are diffed into a multi-type RecyclerView adapter.
 * Loading starts in onViewCreated with the refresh spinner on, and each emitted list turns it off
 * and is diffed against the previous one by a single long-lived callback. Pull-to-refresh and the
 * loading row both go back to the view model with the same module id and type. The pull gesture
 * works only while the first visible row is not scrolled above the top.
 */
package com.bytedance.i18n.business.trends.related

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bytedance.i18n.business.trends.related.item.AnsweredTopicItem
import com.bytedance.i18n.business.trends.related.item.RelatedItem
import com.bytedance.i18n.business.trends.related.item.StatusItem
import com.bytedance.i18n.business.trends.related.item.TopicItem
import com.bytedance.i18n.business.trends.related.viewmodel.RelatedViewModel
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.feed.view.BuzzNativeProfileSwipePullLayout

import id.co.quavinia.R

class BuzzRelatedTrendingFragment : BuzzAbsFragment() {

    /**
     * Created in onViewCreated; until then every viewModel?. call does nothing.
     */
    private var viewModel: RelatedViewModel?= null
    /**
     * Module id and type are set in onCreate from string arguments and default to 0; the first
     * load, refresh and loadMore all send them unchanged to the view model.
     */
    private var moduleId: Long = 0
    private var moduleType: Int = 0
    private val adapter = SafeMultiTypeAdapter()
    private var moduleTitle: String = ""
    /**
     * One instance lives as long as the fragment because it carries the last submitted list from
     * one diff to the next.
     */
    private var diffCallback = RelatedTrendingDiffCallback()

    /**
     * Keeps the previously submitted list and the newest one so DiffUtil can compare them;
     * updateData must run before each calculateDiff.
     */
    class RelatedTrendingDiffCallback: DiffUtil.Callback() {
        private var oldList = ArrayList<RelatedItem>()
        // Starts as the same empty list as oldList, so the first updateData diffs from empty and
        // every item becomes an insert; for example, a first list of 5 items yields 5 insertions.
        private var newList : ArrayList<RelatedItem> = oldList
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        // Shifts the last new list into oldList and stores data by reference as the new one.
        fun updateData(data: ArrayList<RelatedItem>) {
            oldList = newList
            newList = data
        }

        // Topic and answered items match by topic id, and status items match by status. Any other
        // pairing of the same item type counts as the same item; different types never match.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            if (oldItem is TopicItem && newItem is TopicItem) {
                return oldItem.topic.id == newItem.topic.id
            } else if (oldItem is AnsweredTopicItem && newItem is AnsweredTopicItem) {
                return oldItem.topic.id == newItem.topic.id
            } else if (oldItem is StatusItem && newItem is StatusItem) {
                return oldItem.status == newItem.status
            }
            return oldItem.javaClass == newItem.javaClass
        }

        // Topic counts are compared only for forum types 0 and 3. Other forum types and answered
        // items report unchanged contents and are not rebound.
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            if (oldItem is TopicItem && newItem is TopicItem) {
                // Which counts are compared depends on the inner forum type
                when (oldItem.topic.innerForumType) {
                    // Example: if only talkCount changed on a type-0 topic, the row is not
                    // rebound; on a type-3 topic the same change rebinds it, while a change in
                    // followerCount alone does not.
                    0 ->
                            return oldItem.topic.viewCount == newItem.topic.viewCount &&
                                    oldItem.topic.followerCount == newItem.topic.followerCount

                    3 ->
                            return oldItem.topic.viewCount == newItem.topic.viewCount &&
                                    oldItem.topic.talkCount == newItem.topic.talkCount
                }
            } else if (oldItem is StatusItem && newItem is StatusItem) {
                return oldItem.status == newItem.status
            }
            return true
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gg, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Copies four string arguments into eventParamHelper, using an empty string for any that is
     * absent; the view binders registered in onViewCreated receive the same helper.
     */
    override fun fillEventParams(helper: EventParamHelper) {
        val topicId = arguments?.getString("topic_id") ?: ""
        eventParamHelper.put("topic_id", topicId)

        val categoryName = arguments?.getString("category_name") ?: ""
        eventParamHelper.put("category_name", categoryName)

        val viewTab = arguments?.getString("view_tab") ?: ""
        eventParamHelper.put("view_tab", viewTab)

        val relatedTopicId = arguments?.getString("related_topic_id") ?: ""
        eventParamHelper.put("related_topic_id", relatedTopicId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument gives 0, but a present string that is not a number makes toLong or
        // toInt throw NumberFormatException.
        moduleId = arguments?.getString("module_id")?.toLong() ?: 0
        moduleType = arguments?.getString("module_type")?.toInt() ?: 0
        moduleTitle = arguments?.getString("module_title") ?: "Related trending"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().requireViewById<TitleBarView>(R.id.tv_related_title).setTitleText(moduleTitle)
        requireView().requireViewById<TitleBarView>(R.id.tv_related_title).setTitleTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16f)
        requireView().requireViewById<TitleBarView>(R.id.tv_related_title).setOnBackClickListener {
            activity?.finish()
        }

        viewModel = ViewModelProviders.of(this).get(RelatedViewModel::class.java)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which
        // matters because submitList calls requireView(); null lists are ignored.
        viewModel?.items?.observe(viewLifecycleOwner, object : Observer<ArrayList<RelatedItem>> {
            override fun onChanged(list: ArrayList<RelatedItem>?) {
                list?.let { submitList(it) }
            }
        })

        adapter.register(TopicItem::class.java, RelatedTopicViewBinder(eventParamHelper))
        adapter.register(AnsweredTopicItem::class.java, RelatedAnsViewBinder(eventParamHelper))
        // The status row's binder receives loadMore, letting that row trigger another loadModule
        // call.
        adapter.register(StatusItem::class.java, RelatedLoadingViewBinder(::loadMore, context))
        requireView().requireViewById<RecyclerView>(R.id.related_recyclerview).adapter = adapter
        requireView().requireViewById<RecyclerView>(R.id.related_recyclerview).layoutManager = LinearLayoutManager(activity)
        // With no item animator, the updates DiffUtil dispatches apply without change animations.
        requireView().requireViewById<RecyclerView>(R.id.related_recyclerview).itemAnimator = null
        requireView().requireViewById<RecyclerView>(R.id.related_recyclerview).setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Child 0 is the first visible row, and with no rows the top counts as 0. Example:
                // a top of -20 means the list is partly scrolled, so the pull is disabled; a top
                // of 0 enables it.
                val firstTop = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout).isEnabled = firstTop >= 0
            }
        })

        // The spinner is turned on before the first load and turned off by submitList when the
        // view model emits.
        requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout).setRefreshing(true)

        viewModel?.loadModule(moduleId, moduleType)

        setupRefresh()
    }


    /**
     * The callback must hold the new list before calculateDiff runs, and detectMoves is false, so
     * reordered items show up as removals and insertions.
     */
    private fun submitList(list: ArrayList<RelatedItem>) {
        requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout).setRefreshing(false)
        diffCallback.updateData(list)
        DiffUtil.calculateDiff(diffCallback, false).dispatchUpdatesTo(adapter)
        adapter.items = list
    }

    private fun setupRefresh() {
        requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout)
                .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                    // Scrolls to the top, then either shows a no-network toast or asks for a
                    // refresh; in both cases the spinner is switched off at once rather than
                    // waiting for data.
                    override fun onRefresh() {
                        requireView().requireViewById<RecyclerView>(R.id.related_recyclerview).smoothScrollToPosition(0)
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            activity?.let { ToastUtils.show(it.resources.getString(R.string.ah_), Toast.LENGTH_SHORT) }
                        } else {
                            viewModel?.refreshModule(moduleId, moduleType)
                        }
                        requireView().requireViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout).setRefreshing(false)
                    }
                })

    }

    /**
     * Repeats the same loadModule call as the first load; which items come back is up to the view
     * model.
     */
    private fun loadMore() {
        viewModel?.loadModule(moduleId, moduleType)
    }

}
