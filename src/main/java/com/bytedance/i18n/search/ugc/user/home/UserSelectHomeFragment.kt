/*
 * Shows suggested users in the UGC user picker, on top of the shared list, refresh and adapter
 * logic of BaseSelectHomeItemFragment. initData reads the search source from the arguments.
 * onViewCreated hands that source to the fragment-scoped UserHomeSearchDataSource. Rows are drawn
 * by UserSugAdapter, which calls back here to log show events and to open a user through the
 * activity-scoped UserViewModel. The event fields set in fillEventParams tag this screen as the
 * user tab of UGC search.
 */
package com.bytedance.i18n.search.ugc.user.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.SearchTitleDelegate
import com.bytedance.i18n.search.model.SearchSugData
import com.bytedance.i18n.search.ugc.base.BaseSelectHomeItemFragment
import com.bytedance.i18n.search.ugc.base.UgcListViewModel
import com.bytedance.i18n.search.ugc.user.UserViewModel
import com.bytedance.i18n.search.ugc.user.adapter.UserSugAdapter
import com.bytedance.i18n.ugc.passthrough.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.bean.passthrough.getPassThroughExtra
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import id.co.quavinia.R
import kotlinx.android.synthetic.main.a58.*

open class UserSelectHomeFragment : BaseSelectHomeItemFragment() {
    // Stays empty unless the arguments carry a non-empty "from" or "search_from".
    var fromSource: String = ""
    // Open so that subclasses can supply another data source. The base class reaches it through
    // getSearchViewModel.
    open val viewModel: UserHomeSearchDataSource by viewModels()
    // Scoped to the activity, so opening a user goes through the same instance as the activity's
    // other fragments.
    private val sharedViewModel: UserViewModel by activityViewModels()

    override fun getSearchViewModel(): UgcListViewModel {
        return viewModel
    }

    override fun getRecyclerView(): RecyclerView {
        return recycler_view
    }

    override fun getRefreshLayout(): SwipeRefreshLayoutCustom {
        return refresh_layout
    }

    override fun initViews() {
        // The user binder gets method references, so row events come back into this fragment's
        // onShowSugUser and onClickSugUser.
        getAdapter().registerBinder(UserSugAdapter(eventParamHelper, ::onShowSugUser, ::onClickSugUser))
        getAdapter().registerBinder(SearchTitleDelegate())
    }

    override fun initData() {
        val arguments = arguments
        if (arguments != null) {
            fromSource = arguments.getString("from") ?: ""
            // Fall back to "search_from" when "from" is missing or empty
            if (fromSource.isEmpty()) {
                fromSource = arguments.getString("search_from") ?: ""
            }
        }
    }

    open fun onClickSugUser(user: SearchSugData) {
        sharedViewModel.openUser(activity, user.data)
    }

    override fun fillEventParams(helper: EventParamHelper) {
        helper.put("search_tab", "ugc_user")
        helper.put("search_type", "user")
        // The trace id is read from this fragment's pass-through extras and falls back to "" when
        // none is set.
        helper.put("trace_id", PassThroughExtras.get(this, UgcPassThroughKeys.traceParamsKey())?.traceId ?: "")
        helper.put("scene", arguments?.getString("scene") ?: "")
        helper.put("helo_sug_position", "post_user")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This passes whatever fromSource holds at this point. If initData has not run yet, that
        // is the empty string.
        viewModel.updateSugSearchFrom(fromSource)
    }

    private fun onShowSugUser(user: SearchSugData, helper: EventParamHelper) {
        // Unlike fillEventParams, this reads the trace id from the hosting activity. It is "" when
        // the fragment is detached or no extra is set.
        val traceId = activity?.let { it.getPassThroughExtra(UgcPassThroughKeys.traceParamsKey()) }?.traceId ?: ""
        helper.put("trace_id", traceId)
        send(BuzzEvents.SearchUserShow(helper))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a58, container, false)
    }
}
