/*
 * Shows user search results with its own layout and two presentations chosen by userStyle. With
 * userStyle 1 it shows a title bar with back navigation and starts a keyword search from the
 * "keyword" argument through resultViewModel, showing the refresh spinner. Any other style hides
 * the title bar and its shadow. Pull-to-refresh is offered only for style 0. initStyle runs right
 * after the base setupRefreshAndList and reads views through requireView, so it needs the inflated
 * view.
 */
package com.bytedance.i18n.search.second.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.user.UserSearchResultFragment
import com.ss.android.buzz.model.KeywordSearchRequest
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import id.co.quavinia.R

class UserSearchResultSecondFragment : UserSearchResultFragment() {

    // Pull-to-refresh is only enabled for page state 0
    private val swipeRefreshLayoutEnabled: Boolean by lazy {
        // Evaluated once on first access, so a later change to userStyle does not change what
        // supportRefresh returns.
        userStyle == 0
    }

    override fun supportRefresh(): Boolean = swipeRefreshLayoutEnabled

    override fun setupRefreshAndList() {
        super.setupRefreshAndList()
        initStyle()
    }

    override fun getRecyclerView(): RecyclerView? {
        // Returns null before the view is created or after it is destroyed, because it looks up
        // through the nullable view.
        return view?.findViewById<RecyclerView>(R.id.recyclerView)
    }

    override fun getRefreshLayout(): SwipeRefreshLayoutCustom? {
        return view?.findViewById<SwipeRefreshLayoutCustom>(R.id.refreshLayout)
    }

    private fun initStyle() {
        if (userStyle == 1) {
            requireView().requireViewById<TitleBarView>(R.id.title_bar_layout).visibility = View.VISIBLE
            requireView().requireViewById<View>(R.id.shadow_top).visibility = View.VISIBLE
            requireView().requireViewById<TitleBarView>(R.id.title_bar_layout).setTitleText(R.string.m_)
            requireView().requireViewById<TitleBarView>(R.id.title_bar_layout).setOnBackClickListener { activity?.onBackPressed() }
            // A missing argument becomes an empty keyword, and the search is still issued.
            val keyword = arguments?.getString("keyword") ?: ""
            resultViewModel.onItemClick(KeywordSearchRequest(keyword, ""))
            // Shows the spinner at once so the pending search is visible before any result
            // arrives.
            getRefreshLayout()?.isRefreshing = true
        } else {
            // Covers every style other than 1, including 0.
            requireView().requireViewById<TitleBarView>(R.id.title_bar_layout).visibility = View.GONE
            requireView().requireViewById<View>(R.id.shadow_top).visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.a57, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
