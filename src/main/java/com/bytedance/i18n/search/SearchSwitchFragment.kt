/*
 * Hosts up to three child fragments (home, suggestion and result) built by the SearchTabProvider
 * whose getTitleRes matches the "style" argument, and keeps exactly one of them visible in
 * containerId. onViewCreated reads the arguments, sends the enter statistics, wires observers on
 * the activity-scoped SearchViewModel, shows the first page and then searches with any keyword
 * passed in. A search sets currentItemState, and its collector switches to the result page, while
 * queryState emissions choose between home, suggestion and result. The sugVisible flag is shared
 * between these collectors and the back handling, and back presses pop SearchBackStack into
 * handleBackPage.
 */
package com.bytedance.i18n.search

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.framework.state.FeatureClock
import com.bytedance.i18n.search.base.SearchTabProvider
import com.bytedance.i18n.search.entrance.SearchBarWords
import com.bytedance.i18n.search.model.BackPage
import com.bytedance.i18n.search.model.SearchActionSource
import com.bytedance.i18n.search.model.SearchEnterParams
import com.bytedance.i18n.search.model.SearchPageState
import com.bytedance.i18n.search.page.SearchBackStack
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.db.SearchHistoryDao
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.search.entity.BuzzSearchBarWord
import com.ss.android.buzz.model.KeywordSearchRequest
import com.ss.android.buzz.model.SearchHistoryRecord
import com.ss.android.common.result.LiveDataObserver
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.getItem
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class SearchSwitchFragment : BuzzAbsFragment() {

    /**
     * Copied from the "style" argument in initArguments; only style 0 sends the half-minute enter
     * event and records history.
     */
    private var style = 0
    /**
     * Set true by searchWithParam and false when going back to the pre-search or suggestion page.
     */
    var searchActive = false
            private set
    var searchWordsState: SearchBarWords? = null
        private set
    val searchSession = SearchBackStack()
    /**
     * One-shot flag: when false, the next queryState emission skips the suggestion page, and the
     * collector then sets it back to true.
     */
    var sugVisible = true

    /**
     * Null when no provider matches the style, in which case showInitialPage opens the result page
     * instead.
     */
    private val homeFragment: Fragment? by lazy {
        val style = searchStyle
        ServiceFactory.iterator(SearchTabProvider::class.java).asSequence()
            .firstOrNull { it.getTitleRes() == style }
            ?.createFragment(this.arguments)
    }

    /**
     * Falls back to an empty Fragment, so this value is never null, unlike the home and suggestion
     * fragments.
     */
    private val resultFragment by lazy {
        val style = searchStyle
        ServiceFactory.iterator(SearchTabProvider::class.java).asSequence()
            .firstOrNull { it.getTitleRes() == style }
            ?.createSugFragment(this.arguments)
            ?: Fragment()
    }

    /**
     * May be null, which makes showSugFragment do nothing and lets queryState fall through to the
     * result page.
     */
    val sugFragment by lazy {
        val style = searchStyle
        ServiceFactory.iterator(SearchTabProvider::class.java).asSequence()
            .firstOrNull { it.getTitleRes() == style }
            ?.createPreFragment(this.arguments)
    }

    val sharedViewModel: SearchViewModel by activityViewModels()

    private val searchStyle: Int by lazy {
        this.arguments?.getInt("style") ?: 0
    }

    /**
     * Sent as the search_type statistic; it is "undefine" when no provider matches the style.
     */
    private val searchType: String by lazy {
        val style = searchStyle
        ServiceFactory.iterator(SearchTabProvider::class.java).asSequence()
            .firstOrNull { it.getTitleRes() == style }
            ?.getTabKey()
            ?: "undefine"
    }

    abstract val containerId: Int

    companion object {
        /**
         * Held in the companion, so it is shared by every instance and the half-minute event goes
         * out at most once per process.
         */
        private var shouldReportEnter = true
    }

    /**
     * Always consumes the back press, even when the back stack is empty and nothing is replayed.
     */
    override fun canHandleBackPress(): Boolean {
        replayLastAction()
        return true
    }

    open fun showInitialPage() {
        if (homeFragment != null) showHomeFragment() else showContentFragment()
    }

    fun replayLastAction() {
        searchSession.pop()?.let(::handleBackPage)
    }

    private fun searchFromArguments() {
        // A missing extra gives an empty keyword, which searchWithParam rejects, so no search
        // starts.
        searchWithParam(SearchEnterParams(arguments?.getString("extra_search_data", "") ?: "", "trend", SearchActionSource.SEARCH_AUTO))
    }

    open fun initArguments() {
        style = this.arguments?.getInt("style") ?: 0
        initSearchWords()
        sharedViewModel.entrance = style
    }

    private fun reportEnterEventOnce() {
        if (style != 0) return
        // Example: if the feature clock updated 20000 ms ago, that is within 30000, so the event
        // is sent once and the flag is cleared.
        if (System.currentTimeMillis() - FeatureClock.lastUpdateTime <= 30000 && shouldReportEnter) {
            shouldReportEnter = false
            EventDispatcher.sendEvent(BuzzEvents.SearchInHalfMin())
        }
    }

    private fun reportSearchStatistics() {
        eventParamHelper.put("search_type", searchType)
        this.arguments?.getString("search_enter_from")?.let {
            eventParamHelper.put("search_enter_from", it)
        }
        BuzzEvents.EnterSearch(eventParamHelper).send()
    }

    private fun showHomeFragment() {
        homeFragment?.let { h ->
            val t = childFragmentManager.beginTransaction()
            // The first show adds the fragment under a tag, and later shows only unhide the same
            // instance.
            if (h.isAdded) t.show(h) else t.add(containerId, h, "home")
            hideFragments(t, sugFragment, resultFragment)
            // commitNow runs the transaction at once, so isAdded is already correct on the next
            // switch.
            t.commitNow()
            // Clear events are acted on only after this flag is set, which the result page never
            // does.
            sharedViewModel.enabled = true
        }
    }

    private fun showContentFragment() {
        resultFragment.let { r ->
            childFragmentManager.beginTransaction().apply {
                if (r.isAdded) show(r) else add(containerId, r, "content")
                hideFragments(this, sugFragment, homeFragment)
            }.commitNow()
        }
    }

    open fun showSugFragment() {
        sugFragment?.let { s ->
            val t = childFragmentManager.beginTransaction()
            if (s.isAdded) t.show(s) else t.add(containerId, s, "sug")
            hideFragments(t, resultFragment, homeFragment)
            t.commitNow()
            sharedViewModel.enabled = true
        }
    }

    open fun finishWithResult() {
        val activity = requireActivity()
        val resultIntent = Intent().apply {
            putExtra("search_words_index", searchWordsState?.getDisplayIndex() ?: 0)
        }
        activity.setResult(Activity.RESULT_OK, resultIntent)
        // Uses the shared-element exit transition on API 22 and above, and a plain finish below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) ActivityCompat.finishAfterTransition(activity) else activity.finish()
    }

    open fun initSearchWords(): String {
        val searchTitle = this.arguments?.getString("search_word_title") ?: ""
        val words = this.arguments?.getParcelableArrayList<BuzzSearchBarWord>("search_words")
        val wordIndex = this.arguments?.getInt("search_words_index") ?: 0
        // Example: index 5 with 3 words becomes 0, and when the list is null its size counts as 0,
        // so any index becomes 0.
        val safeIndex = if (wordIndex < 0 || wordIndex >= (words?.size ?: 0)) 0 else wordIndex
        // An empty string when no word is found at the index.
        val currentWord = words.getItem(safeIndex)?.text ?: ""
        searchWordsState = SearchBarWords(searchTitle, safeIndex, words, currentWord)
        return currentWord
    }

    open fun observeViewModel() {
        sharedViewModel.paramEvents.observe(viewLifecycleOwner, LiveDataObserver { searchWithParam(it) })
        sharedViewModel.actionEvents.observe(viewLifecycleOwner, LiveDataObserver { searchKeyword(it) })
        // Ignored until a home or suggestion page has set enabled.
        sharedViewModel.clearEvents.observe(viewLifecycleOwner, LiveDataObserver { if (sharedViewModel.enabled) replayLastAction() })

        // The collectors run in the fragment's lifecycleScope, not the view's, and start once the
        // fragment is created.
        lifecycleScope.launchWhenCreated {
            launch {
                sharedViewModel.currentItemState.collect { item ->
                    if (item != null) {
                        sugVisible = false
                        sharedViewModel.triggerRefresh()
                        showContentFragment()
                    }
                }
            }
            launch {
                sharedViewModel.queryState.collect { query ->
                    when {
                        // A keyword that is blank after trimming, such as "  ", returns to the
                        // home page and resets paging.
                        query.keyword.trim().isEmpty() -> {
                            showHomeFragment()
                            sharedViewModel.resetPageNumber()
                        }
                        sugVisible && sugFragment != null -> {
                            sharedViewModel.incrementPageNumber()
                            showSugFragment()
                        }
                        else -> showContentFragment()
                    }
                    // Reset after every emission, so a suppression covers only one query.
                    sugVisible = true
                }
            }
        }
    }

    private fun saveHistoryWord(keyword: String) {
        // Only style 0 keeps history.
        if (style != 0) return
        launch(ThreadPools.dispatcher()) {
            try {
                // The insert runs on the ThreadPools dispatcher, and any exception is swallowed,
                // so a failed write does not affect the search.
                ServiceFactory.getService(SearchHistoryDao::class.java).insert(SearchHistoryRecord(keyword, System.currentTimeMillis()))
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Unlike searchWithParam, this only does bookkeeping: it leaves searchActive and
     * currentItemState unchanged.
     */
    open fun searchKeyword(keyword: String) {
        if (TextUtils.isEmpty(keyword)) return
        searchWordsState?.clearWord()
        reportEnterEventOnce()
        saveHistoryWord(keyword)
        sharedViewModel.resetPageNumber()
    }

    open fun handleBackPage(state: SearchPageState) {
        when (state.backPage) {
            // The page itself is not switched here; only flags, paging and the bar word are reset.
            BackPage.PRE_SEARCH -> {
                sugVisible = false
                searchActive = false
                sharedViewModel.resetPageNumber()
                searchWordsState?.refreshWord()
            }
            BackPage.SUG -> {
                sugVisible = true
                searchActive = false
                showSugFragment()
            }
            BackPage.SEARCH_RESULT -> {
                showContentFragment()
                sugVisible = false
            }
            BackPage.CLOSE_ACTIVITY -> finishWithResult()
            else -> {}
        }
    }

    /**
     * currentItemState is set last, so paging is reset and a reload triggered before its collector
     * shows the result page.
     */
    open fun searchWithParam(params: SearchEnterParams) {
        if (TextUtils.isEmpty(params.keyword)) return
        searchActive = true
        searchWordsState?.clearWord()
        saveHistoryWord(params.keyword)
        reportEnterEventOnce()
        sharedViewModel.resetPageNumber()
        sharedViewModel.triggerReload()
        sharedViewModel.currentItemState.value = KeywordSearchRequest(params.keyword, params.enterType)
    }

    open fun setupViews() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments and the view model's entrance are set before the observers start, and the
        // initial page is shown before the search from the arguments can replace it.
        initArguments()
        reportSearchStatistics()
        setupViews()
        observeViewModel()
        showInitialPage()
        searchFromArguments()
    }

    private fun hideFragments(transaction: FragmentTransaction, vararg fragments: Fragment?) {
        // Fragments that are null or not yet added are skipped, because hiding them would fail the
        // transaction.
        fragments.forEach { if (it != null && it.isAdded) transaction.hide(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request code 200 returns to the pre-search state.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            handleBackPage(SearchPageState(BackPage.PRE_SEARCH, true))
        }
    }
}
