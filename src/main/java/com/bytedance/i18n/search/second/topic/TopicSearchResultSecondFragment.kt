/*
 * Shows topic search results on a hashtag secondary page, using its own layout on top of the
 * parent fragment's list setup. observeSearchRequest() picks the mode. 0 enables swipe refresh. 1
 * shows the title bar and shadow, searches for the "keyword" argument and shows the refresh
 * spinner. Any other value hides the title bar and shadow. initQueryObserver runs inside
 * setupRefreshAndList after the parent setup and needs the view to exist.
 */
package com.bytedance.i18n.search.second.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.topic.TopicSearchResultFragment
import com.ss.android.buzz.model.KeywordSearchRequest
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import id.co.quavinia.R

/**
 * 话题搜索结果页
 * 结果展示在 hashtag 二级页
 * */
class TopicSearchResultSecondFragment : TopicSearchResultFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.a32, container, false)
    }

    /**
     * Lazy, so observeSearchRequest() is read once, on the first supportRefresh call, and later
     * changes are not seen.
     */
    private val swipeRefreshEnabled: Boolean by lazy {
        observeSearchRequest() == 0
    }

    override fun supportRefresh(): Boolean = swipeRefreshEnabled

    override fun setupRefreshAndList() {
        super.setupRefreshAndList()
        initQueryObserver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getRecyclerView(): RecyclerView {
        // requireView and requireViewById throw if there is no view or no matching id, whereas
        // getRefreshLayout returns null in those cases.
        return requireView().requireViewById(R.id.recyclerView)
    }

    override fun getRefreshLayout(): SwipeRefreshLayoutCustom? {
        return view?.findViewById(R.id.refreshLayout)
    }

    private fun initQueryObserver() {
        if (observeSearchRequest() == 1) {
            requireView().requireViewById<TitleBarView>(R.id.title_bar_layout).visibility = View.VISIBLE
            requireView().requireViewById<View>(R.id.shadow_top).visibility = View.VISIBLE
            requireView().requireViewById<TitleBarView>(R.id.title_bar_layout).setTitleText(R.string.m8)
            requireView().requireViewById<TitleBarView>(R.id.title_bar_layout).setOnBackClickListener {
                activity?.onBackPressed()
            }
            // A missing keyword argument becomes an empty hashtag, which is still sent as a
            // request.
            val hashtag = arguments?.getString("keyword") ?: ""
            observeCorrectRequest().onItemClick(KeywordSearchRequest(hashtag, ""))
            // Turns the spinner on directly because swipe refresh is disabled in this mode while
            // the request above is loading.
            getRefreshLayout()?.isRefreshing = true
        } else {
            requireView().requireViewById<TitleBarView>(R.id.title_bar_layout).visibility = View.GONE
            requireView().requireViewById<View>(R.id.shadow_top).visibility = View.GONE
        }
    }
}
