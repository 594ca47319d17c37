/*
 * One page of the super-group picker, built on BaseSelectHomeItemFragment. The tab key set through
 * setTabType is kept in the arguments. initData gives that key to the view model, which loads the
 * first page. Taps on list rows pass the activity and the chosen topic to
 * SelectionResultHelper.finishWithTopic.
 */
package com.bytedance.i18n.search.ugc.supergroup.home.item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.ugc.base.BaseSelectHomeItemFragment
import com.bytedance.i18n.search.ugc.selection.SelectionResultHelper
import com.bytedance.i18n.search.ugc.topic.binder.BuzzTopicPickV2ListDataItemBinder
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import id.co.quavinia.R

/**
 * One tab of the super-group picker: its super groups; a tap hands the picked one back.
 */
class SuperGroupSelectHomeItemFragment : BaseSelectHomeItemFragment() {

    private val viewModel by viewModels<SuperGroupSelectHomeItemViewModel>()
    private val topicOpener = SelectionResultHelper()

    /** The server tab (tab_key) this page lists; kept in the arguments. */
    fun setTabType(type: String) {
        // Keeps any existing arguments and adds the key. Fragment arguments outlive recreation,
        // but this must be called before initData, or the page loads with an empty tab key.
        arguments = (arguments ?: Bundle()).apply { putString("tab_type", type) }
    }

    override fun getSearchViewModel() = viewModel

    override fun getRecyclerView(): RecyclerView? = view?.findViewById(R.id.recycler_view)

    override fun getRefreshLayout(): SwipeRefreshLayoutCustom? = view?.findViewById(R.id.refresh_layout)

    override fun initViews() {
        // The first callback is a no-op, and taps go to onClickTopic.
        getAdapter().registerBinder(BuzzTopicPickV2ListDataItemBinder(eventParamHelper, {}, ::onClickTopic))
    }

    override fun initData() {
        // A missing tab type loads with an empty key.
        viewModel.load(arguments?.getString("tab_type") ?: "")
    }

    private fun onClickTopic(item: SearchTopicItem, fromSug: Boolean) {
        // Items without data are ignored, and fromSug is not read.
        item.data?.let { topicOpener.finishWithTopic(activity, it) }
    }

    override fun fillEventParams(helper: EventParamHelper) {
        helper.addParam("search_type", "super_topic")
        // The events carry the same tab key that the view model loads.
        helper.addParam("tab_key", arguments?.getString("tab_type") ?: "")
    }

    /**
     * getRecyclerView and getRefreshLayout find their views in this layout and return null before
     * it is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.a33, container, false)
}
