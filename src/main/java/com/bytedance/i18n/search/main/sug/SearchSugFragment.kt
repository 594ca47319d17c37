/*
 * Shows search suggestions for the keyword being typed. It reads launch arguments into the
 * suggestion view model's request fields and registers four item binders. Their callbacks send a
 * chosen word, user or forum, or a filled-in word, to the activity-scoped SearchViewModel.
 * Choosing an entry clears the suggestion view model's current query before publishing, but
 * filling in a word does not. Views found by id are kept in a map that is emptied when the view is
 * destroyed, and hiding the fragment resets the list.
 */
package com.bytedance.i18n.search.main.sug

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.SearchStateProvider
import com.bytedance.i18n.search.main.sug.adapter.BuzzSearchNormalSugBinder
import com.bytedance.i18n.search.main.sug.adapter.BuzzSearchUserSugBinder
import com.bytedance.i18n.search.main.sug.adapter.ForumSugBinder
import com.bytedance.i18n.search.main.sug.adapter.HistorySugBinder
import com.bytedance.i18n.search.model.UgcChallengeParams
import com.bytedance.i18n.search.model.SearchEnterParams as WordSelectParam
import com.ss.android.buzz.model.SearchPageEvent
import com.ss.android.buzz.model.SearchSuggestion
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * 列表
 */
class SearchSugFragment : BaseSearchFragment() {

    /**
     * Returned by isObserveEnabled, and false until a caller sets it.
     */
    var sugEnabled = false

    override fun isObserveEnabled() = sugEnabled

    val sugViewModel by viewModels<SearchSugViewModel>()
    override val presenter: SearchStateProvider
        get() = sugViewModel

    private val activityViewModel by activityViewModels<SearchViewModel>()

    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The fragment counts as ready only while it is not hidden.
     */
    override fun isReadyToShow(): Boolean {
        return !isHidden
    }

    override fun initView() {
        // Bundle.getString with a default returns that default text when the key is missing, so
        // this is empty only when there are no arguments.
        val traceId = arguments?.getString("trace_id", "null in SearchSugFragment") ?: ""
        // With no arguments, the null Long becomes the text "null". A missing key gives 0 and so
        // "0". The same holds for page_type below.
        val pageId = arguments?.getLong("page_id").toString()
        val pageType = arguments?.getInt("page_type").toString()
        val sugSearchFrom = arguments?.getString("from") ?: ""
        // A non-empty "from" wins. For example, from="" with search_from="home" gives "home".
        val aFrom = if (sugSearchFrom.isNotEmpty()) sugSearchFrom else arguments?.getString("search_from") ?: ""
        val ugcChallengeParams = UgcChallengeParams(
            arguments?.getLong("ugc_challenge_song_id"),
            arguments?.getString("ugc_challenge_effect_ids")
        )
        // A null song id is sent as 0 and null effect ids as empty text.
        val challengeSongId = ugcChallengeParams.songId ?: 0L
        val effectIds = ugcChallengeParams.effectIds ?: ""
        sugViewModel.updateSugParams(traceId, aFrom, pageId, pageType, challengeSongId, effectIds)
    }

    override fun initEvents() {
        // The normal and history binders get both the select and the fill callback, while the user
        // and forum binders only get the keyword publisher.
        adapter.registerBinder(BuzzSearchNormalSugBinder(sugViewModel, eventParamHelper, ::searchWordSelect, ::wordFilling))
        adapter.registerBinder(BuzzSearchUserSugBinder(sugViewModel, eventParamHelper, ::userAndForumSelect))
        adapter.registerBinder(ForumSugBinder(sugViewModel, eventParamHelper, ::userAndForumSelect))
        adapter.registerBinder(HistorySugBinder(sugViewModel, eventParamHelper, ::searchWordSelect, ::wordFilling))
    }

    /**
     * Clears currentQuery first so the next suggestion request does not carry the previous
     * response's search id.
     */
    private fun userAndForumSelect(searchWord: String) {
        sugViewModel.clearCurrentQuery()
        activityViewModel.publishKeyword(searchWord)
    }

    private fun searchWordSelect(enterParam: WordSelectParam) {
        // 清除当前query
        sugViewModel.clearCurrentQuery()
        activityViewModel.publishParam(enterParam)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The list is reset before the base class handles the change.
        if (hidden) {
            resetList()
        }
        super.onHiddenChanged(hidden)
    }

    private fun wordFilling(correctWords: String) {
        activityViewModel.publishAction(correctWords)
    }

    override fun onQuery(query: SearchSuggestion) {
        // Elapsed realtime is used, so the value is not affected by wall-clock changes.
        sugViewModel.lastQueryTime = SystemClock.elapsedRealtime()

        // The keyword and the activity's search type label become the event that buildParams turns
        // into a request.
        sugViewModel.onItemClick(SearchPageEvent(query.keyword, activityViewModel.getSearchTypeLabel()))
    }

    override fun fillEventParams(helper: EventParamHelper) {
        val scene = arguments?.getString("scene") ?: ""
        helper.put("scene", scene)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.recyclerView) as RecyclerView).animation = null
        (findCachedView(R.id.recyclerView) as RecyclerView).clearAnimation()
    }

    /**
     * Lookups are memoized per id. A null result is stored but still counts as a miss, so it is
     * looked up again next time. Without a root view this returns null and stores nothing.
     */
    override fun findCachedView(i: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[i]
        if (cached == null) {
            val root = this.view ?: return null
            cached = root.findViewById(i)
            cache[i] = cached
        }
        return cached
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun supportRefresh() = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the base teardown so that views of a destroyed layout are never returned
        // for a new one.
        clearViewCache()
    }
}
