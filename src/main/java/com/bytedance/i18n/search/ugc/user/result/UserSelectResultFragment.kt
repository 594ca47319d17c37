/*
 * Shows user suggestion results, with the base fragment reading list state from the result view
 * model through presenter. initView passes the page source and trace ID from the arguments to that
 * view model, and onQuery stores the keyword before handing it on. The UserSugAdapter binder calls
 * back into onShowSugUser and onClickSugUser, which fill the shared eventParamHelper and dispatch
 * SugShow or SugClick. Hiding the fragment resets the list and makes it not ready to show, while
 * two public flags drive the refresh and observe hooks.
 */
package com.bytedance.i18n.search.ugc.user.result

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.SearchStateProvider
import com.bytedance.i18n.search.model.SearchSugData
import com.bytedance.i18n.search.ugc.user.UserViewModel
import com.bytedance.i18n.search.ugc.user.adapter.UserSugAdapter
import com.bytedance.i18n.ugc.passthrough.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.model.SearchSuggestion
import com.ss.android.buzz.model.BuzzUserPageEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper

/**
 * 用户搜索结果页主 Fragment。
 *
 * 负责展示用户 sug 结果，并处理点击与埋点上报。
 * - 继承 BaseSearchFragment，复用搜索页通用逻辑。
 * - 使用多个 ViewModel，分别负责结果数据、用户操作等不同职责。
 */
open class UserSelectResultFragment : BaseSearchFragment() {

    /**
     * 控制是否允许下拉刷新。
     */
    var refreshEnabled = false

    /**
     * 控制是否实时观察数据更新。
     */
    var observeEnabled = false

    // 当前搜索关键字。
    var searchKeyword: String = ""

    // 当前页面来源。
    var fromSource: String = ""

    // 当前追踪 ID。
    var traceId: String = ""

    /**
     * 结果数据源 ViewModel，提供搜索结果。
     */
    val resultViewModel by viewModels<UgcUserSearchSource>()

    /**
     * 用户相关操作 ViewModel，例如打开选中的用户。
     */
    private val userViewModel by activityViewModels<UserViewModel>()

    /**
     * 搜索页共享的 ViewModel。
     */
    private val searchViewModel by activityViewModels<SearchViewModel>()

    /**
     * Returns the public flag, so callers must set refreshEnabled before the base class asks; it
     * starts as false.
     */
    override fun supportRefresh() = refreshEnabled

    override fun isObserveEnabled() = observeEnabled

    /**
     * The base fragment and this class use the same result view model instance, so the state it
     * shows is the data this fragment queries.
     */
    override val presenter: SearchStateProvider get() = resultViewModel

    override fun isReadyToShow(): Boolean {
        // 隐藏时不视为可展示
        return !isHidden
    }

    override fun initEvents() {
        // 注册用户 sug 列表项的 binder，传入曝光与点击回调
        adapter.registerBinder(
            UserSugAdapter(eventParamHelper, ::onShowSugUser, ::onClickSugUser)
        )
    }

    override fun initView() {
        // 读取页面来源与追踪 ID
        val args = arguments
        if (args != null) {
            // "from" wins, and "search_from" is read only when "from" is absent or empty; for
            // example, with no "from" and a "search_from" of "x", fromSource becomes "x".
            fromSource = args.getString("from") ?: ""
            if (fromSource.isEmpty()) {
                fromSource = args.getString("search_from") ?: ""
            }
            // The default string is used when "trace_id" is absent or explicitly null.
            traceId = args.getString("trace_id", "null in BuzzSearchFragment")
            // This runs only when arguments exist, so without them the view model never receives a
            // source or trace ID.
            resultViewModel.setSearchTrace(fromSource, traceId)
        }
    }

    /**
     * 页面隐藏时重置结果列表。
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // The list is reset before the base class handles the visibility change.
        if (hidden) resetList()
        super.onHiddenChanged(hidden)
    }

    /**
     * 实时用户查询
     */
    override fun onQuery(suggestion: SearchSuggestion) {
        searchKeyword = suggestion.keyword
        getRefreshLayout()?.isRefreshing = true

        // The keyword is wrapped in a BuzzUserPageEvent and handed to the result view model.
        resultViewModel.onItemClick(
            BuzzUserPageEvent(searchKeyword)
        )
    }

    /**
     * 点击 sug 用户：上报点击事件并打开该用户。
     */
    open fun onClickSugUser(data: SearchSugData) {
        data.data?.let {
            // The click is reported only once a query has set a non-blank keyword, but the user is
            // opened either way; entries with no user do nothing.
            if (searchKeyword.isNotBlank()) {
                // Values go into the fragment-wide eventParamHelper, so they stay there for later
                // events; a missing id is sent as 0.
                eventParamHelper.put("word_id", data.id ?: 0L)
                eventParamHelper.put("raw_query", searchKeyword)
                eventParamHelper.put("associate_cnt", searchViewModel.pageNumber)
                eventParamHelper.put("impr_id", data.endTime)
                eventParamHelper.put("sug_search_id", data.startTime)
                EventDispatcher.sendEvent(BuzzEvents.SugClick(eventParamHelper))
            }
            userViewModel.openUser(activity, it)
        }
    }

    // region search log

    /**
     * 填充埋点公共参数。
     */
    override fun fillEventParams(helper: EventParamHelper) {
        helper.put("search_tab", "ugc_user")
        helper.put("search_type", "user")
        // trace_id here comes from the pass-through extras, not from the traceId field read in
        // initView, and it falls back to an empty string.
        val traceParams = PassThroughExtras.get(this, UgcPassThroughKeys.traceParamsKey())
        helper.put("trace_id", traceParams?.traceId ?: "")
        val scene = arguments?.getString("scene") ?: ""
        helper.put("scene", scene)
        helper.put("helo_sug_position", "post_user")
    }

    /**
     * 记录 Sug 用户列表曝光事件。
     */
    private fun onShowSugUser(data: SearchSugData, metadata: EventParamHelper) {
        // Unlike clicks, exposure is reported even when the keyword is blank.
        if (data.data != null) {
            eventParamHelper.put("word_id", data.id ?: 0L)
            eventParamHelper.put("raw_query", searchKeyword)
            eventParamHelper.put("impr_id", data.endTime)
            eventParamHelper.put("sug_search_id", data.startTime)

            EventDispatcher.sendEvent(BuzzEvents.SugShow(eventParamHelper))
        }
    }

    //endregion

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
