/*
 * Reads the topic id and push flag from its arguments, asks the activity-scoped TopicViewModel for
 * the topic only when none is held yet, and renders each successful result. Rendering hands the
 * header to TopicPageController, sets the page state, and keeps one TopicPagerAdapter whose option
 * is swapped on later loads, while a hand-built tab strip follows the pager's selection.
 */
package com.bytedance.i18n.business.topic.framework.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.business.topic.framework.TopicPageController
import com.bytedance.i18n.business.topic.framework.adapter.CreateAdapterOption
import com.bytedance.i18n.business.topic.framework.adapter.TopicPagerAdapter
import com.bytedance.i18n.business.topic.framework.model.TopicDetailContext
import com.bytedance.i18n.business.topic.framework.model.TopicPageState
import com.bytedance.i18n.business.topic.framework.viewmodel.TopicViewModel
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.networkenhance.valueobj.Status
import id.co.quavinia.R

/**
 * The topic page: loads the topic (by id, with the route's search data), then shows its header
 * (through TopicPageController) and one tab per stream tab of the topic.
 */
class HeloTopicDetailFragment : BuzzAbsFragment() {
    companion object {
        /**
         * extra_search_data, which onViewCreated also reads, is not set here.
         */
        fun newInstance(topicId: Long, needPushData: Boolean) = HeloTopicDetailFragment().apply {
            arguments = Bundle().apply {
                putLong("topic_id", topicId)
                putBoolean("need_push_data", needPushData)
            }
        }
    }

    private val controller = TopicPageController()

    private var pagerAdapter: TopicPagerAdapter? = null

    /**
     * Looked up on each access but scoped to the activity, so it is the instance
     * TopicNavigatorImpl hands out, and it outlives this fragment's view.
     */
    private val viewModel: TopicViewModel
        get() = ViewModelProviders.of(requireActivity()).get(TopicViewModel::class.java)

    val currentFragment: Fragment?
        get() {
            val pager = view?.findViewById<ViewPager>(R.id.topic_view_pager) ?: return null
            return pagerAdapter?.getCurrentFragment(pager)
        }

    override fun fillEventParams(helper: EventParamHelper) {
        // requireArguments throws when there are no arguments; a missing topic_id reads as 0.
        helper.put("topic_id", requireArguments().getLong("topic_id").toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.topic_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Search data "q" with the push flag gives [("search_data","q"), ("need_push_data","1")];
        // with neither, the list is empty.
        val extra = mutableListOf<Pair<String, String>>()
        args.getString("extra_search_data")?.let { extra.add("search_data" to it) }
        if (args.getBoolean("need_push_data")) {
            extra.add("need_push_data" to "1")
        }
        // Bound to the view's lifecycle, so a recreated view observes again without the old
        // observer staying active.
        viewModel.observeTopic<BuzzTopic>().observe(viewLifecycleOwner, Observer {
            view.findViewById<View>(R.id.topic_loading)!!.visibility =
                if (it.status == Status.LOADING) View.VISIBLE else View.GONE
            val topic = it.data
            if (it.status == Status.SUCCESS && topic != null) {
                showTopic(topic)
            }
        })
        // When a topic is already held, a recreated view neither records a start time nor requests
        // again.
        if (viewModel.getTopic<BuzzTopic>() == null) {
            viewModel.recordStartTime()
            viewModel.requestTopicInfo(args.getLong("topic_id"), extra)
        }
    }

    private fun showTopic(topic: BuzzTopic) {
        controller.showTopic(TopicDetailContext(activity, topic, eventParamHelper), parentFragmentManager, childFragmentManager)
        // the page is shown: its title bar expands (share, and search where the settings turn it on)
        viewModel.summary.value = TopicPageState(1)
        val tabs = topic.tabInfos.orEmpty()
        val option = CreateAdapterOption(tabs, topic.id, topic.topicType, eventParamHelper)
        val pager = requireView().findViewById<ViewPager>(R.id.topic_view_pager)!!
        val adapter = pagerAdapter
        // The adapter is created and attached once; later loads only swap its option, so the pager
        // keeps its adapter.
        if (adapter == null) {
            pagerAdapter = TopicPagerAdapter(requireActivity(), childFragmentManager, option).also { pager.adapter = it }
        } else {
            adapter.setOption(option)
        }
        // The strip is rebuilt on every load from the tab names, with a missing name shown as
        // empty text.
        bindTabs(tabs.map { it.name.orEmpty() }, pager)
    }

    private fun bindTabs(names: List<String>, pager: ViewPager) {
        val strip = requireView().findViewById<ViewGroup>(R.id.topic_tabs)!!
        strip.removeAllViews()
        names.forEachIndexed { index, name ->
            val tab = layoutInflater.inflate(R.layout.topic_detail_tab, strip, false) as TextView
            tab.text = name
            // A click moves the pager, and the page listener then updates the selection.
            tab.setOnClickListener { setCurrentTab(index) }
            strip.addView(tab)
        }
        val selectTab = { position: Int ->
            for (i in 0 until strip.childCount) {
                strip.getChildAt(i).isSelected = i == position
            }
        }
        // Clearing first keeps repeated loads from stacking page listeners.
        pager.clearOnPageChangeListeners()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // Marks the current page's tab right away, since onPageSelected fires only on later
        // changes.
        selectTab(pager.currentItem)
    }

    /**
     * The tab's position among the topic's tabs, by its English name; -1 when no tab has it.
     */
    fun indexOfTab(tabNameEn: String): Int {
        // Gives -1 until the view model holds a topic.
        return viewModel.getTopic<BuzzTopic>()?.tabInfos.orEmpty().indexOfFirst { it.tabNameEn == tabNameEn }
    }

    /**
     * The tab strip's view at index, null when there is no such tab.
     */
    fun findViewByIdSafely(index: Int): View? {
        // Gives null before the view exists, and getChildAt gives null for an index out of range.
        return view?.findViewById<ViewGroup>(R.id.topic_tabs)?.getChildAt(index)
    }

    fun setCurrentTab(index: Int) {
        val pager = view?.findViewById<ViewPager>(R.id.topic_view_pager) ?: return
        // With 3 tabs only 0, 1 and 2 move the pager; any index is ignored while there is no
        // adapter.
        if (index in 0 until (pager.adapter?.count ?: 0)) {
            pager.currentItem = index
        }
    }
}
