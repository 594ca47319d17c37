/*
 * Builds the search home screen as a list of up to four sections: preset bar words, search
 * history, hot words and guessed trends. Each section is a long-lived placeholder object kept in
 * displayItems, and a filtered copy of that list is fed to a multi-type adapter. onViewCreated
 * reads the inputs, wires the recycler and its binders, registers the LiveData observers, and only
 * then builds the sections and starts the fetches. Each observer writes its data into its
 * placeholder, then either redraws that row or rebuilds the whole list through refreshAdapter.
 * Clicks from every binder go through searchWordSelect to the activity-scoped SearchViewModel.
 */
package com.bytedance.i18n.search.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.home.adapter.BuzzSearchGuessListItemBinder as GuessSearchAdapter
import com.bytedance.i18n.search.main.home.adapter.SearchBarWordAdapter
import com.bytedance.i18n.search.main.home.adapter.SearchBuzzItemAdapter
import com.bytedance.i18n.search.main.home.adapter.SearchHotWordsAdapter
import com.bytedance.i18n.search.model.SearchBarWordGroup
import com.bytedance.i18n.search.model.SearchBuzzItemList
import com.bytedance.i18n.search.model.SearchHotWordsItem
import com.bytedance.i18n.search.model.SearchPlaceholder
import com.bytedance.i18n.search.model.SearchTrendsItem
import com.bytedance.i18n.search.model.SearchEnterParams as WordSelectParam
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.db.SearchHistoryDao
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.kit.string.StringUtils
import id.co.quavinia.R

class MainSearchHomeFragment : BuzzAbsFragment() {

    /**
     * Always kept within the range of the intent's word list. It gates addSearchBarWordGroup and
     * is handed to the bar word binder through presetWordPosition.
     */
    private var presetWordIndex = 0
    private var initialWord: String? = null
    /**
     * Cleared by the first firstBind call and never reset, so it stays false even after the view
     * is recreated.
     */
    private var firstBindPending = true

    /**
     * Stays at this default when arguments are absent or lack trace_id, and is sent with both
     * fetches.
     */
    private var traceId = "null in BuzzSearchFragment"
    private var pageId = ""
    private var pageType = ""
    private var tabTitle = "Trending"

    private val searchViewModel by activityViewModels<SearchViewModel>()
    private val homeViewModel by viewModels<HomeViewModel>()

    private val adapter = SafeMultiTypeAdapter()
    /**
     * The full ordered section list; adapter.items holds only the sections that currently have
     * content.
     */
    private val displayItems = mutableListOf<SearchPlaceholder>()


    /**
     * These three placeholders are mutated in place rather than replaced, so contains and indexOf
     * on adapter.items find the same instances.
     */
    private val buzzItemList = SearchBuzzItemList(emptyList())
    private val hotWordsItem = SearchHotWordsItem(BuzzHotWordsDataV2())
    private val trendsItem = SearchTrendsItem()

    override fun fillEventParams(helper: EventParamHelper) = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_main_search_home, container, false)

    /**
     * Observers are registered before setupItems starts the fetches. readArguments must also run
     * first, because it sets traceId and the bar words that setupItems uses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupRecycler()
        setupTouchListener()
        observeViewModels()
        setupItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The order of the adds fixes the display order. Clearing first keeps sections from being
     * added twice when the view is recreated.
     */
    private fun setupItems() {
        displayItems.clear()
        addSearchBarWordGroup()
        displayItems.add(buzzItemList)
        addHotWordsItem()
        fetchSearchResultIfEnabled()
    }

    private fun addHotWordsItem() {
        displayItems.add(hotWordsItem)
        homeViewModel.fetchHotWords(traceId)
    }

    private fun readArguments() {
        arguments?.let {
            traceId = it.getString("trace_id", "null in BuzzSearchFragment")
            // getLong and getInt yield 0 for missing keys, so a bundle without them gives "0";
            // with no bundle at all, both stay "".
            pageId = it.getLong("page_id").toString()
            pageType = it.getInt("page_type").toString()
        }
        readIntentExtras()
    }

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
            layoutManager = LinearLayoutManager(this@MainSearchHomeFragment.context)
            registerBinders()
        }
        // Binders are registered before the adapter is attached, so every placeholder type already
        // has a binder when the first rows bind.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
    }

    /**
     * With the setting off, the trends section is never added and no request is made.
     */
    private fun fetchSearchResultIfEnabled() {
        if (!BuzzSettings.buzzSearchGuessWordsEnable.isEnabled()) return
        displayItems.add(trendsItem)
        homeViewModel.fetchSearchResult(traceId, pageId, pageType)
    }

    private fun observeViewModels() {
        try {
            ServiceFactory.getService(SearchHistoryDao::class.java)
                .observeSearchHistory()
                .observe(viewLifecycleOwner, {
                    // If the section is already shown and the new list is non-empty, only its row
                    // is redrawn; otherwise a full rebuild lets it appear or be dropped.
                    buzzItemList.buzzItems = it
                    val cacheIndex = adapter.items
                    if (cacheIndex.contains(buzzItemList) && !buzzItemList.buzzItems.isNullOrEmpty()) {
                        val pos = displayItems.indexOf(buzzItemList)
                        adapter.notifyItemChanged(pos)
                    } else {
                        refreshAdapter()
                    }
                })
        } catch (e: Exception) {
            // If the history service lookup or subscription throws, history stays empty and
            // refreshAdapter leaves the section out.
            buzzItemList.buzzItems = emptyList()
        }

        homeViewModel.hotWordsData.observe(viewLifecycleOwner, {
            hotWordsItem.hotWordsData = it
            val cacheIndex = adapter.items
            // A section not yet shown can only appear through a rebuild, which also applies the
            // empty check.
            if (cacheIndex.contains(hotWordsItem)) {
                val pos = cacheIndex.indexOf(hotWordsItem)
                adapter.notifyItemChanged(pos)
            } else {
                refreshAdapter()
            }
        })

        homeViewModel.searchResultData.observe(viewLifecycleOwner) { onSearchItemUpdated(it) }
    }

    private fun setupTouchListener() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_MOVE) searchViewModel.triggerRefresh()
            false
        }
    }

    private fun registerBinders() {
        adapter.register(
            SearchBuzzItemList::class.java,
            SearchBuzzItemAdapter(::searchWordSelect)
        )

        adapter.register(SearchHotWordsItem::class.java,
            SearchHotWordsAdapter(
                eventParamHelper, ::searchWordSelect)
        )

        adapter.register(SearchTrendsItem::class.java,
            GuessSearchAdapter(
                eventParamHelper, ::searchWordSelect)
        )

        // The bar word binder gets four callbacks from this fragment: animation, selection,
        // first-bind check and current index.
        adapter.register(SearchBarWordGroup::class.java,
            SearchBarWordAdapter(
                ::presetWordAnimation,
                ::searchWordSelect,
                ::firstBind,
                ::presetWordPosition
            )
        )
    }

    private fun presetWordPosition() = this.presetWordIndex

    // True only on the first call.
    private fun firstBind() = if (firstBindPending) {
        firstBindPending = false
        true
    } else {
        false
    }

    private fun presetWordAnimation(
        viewW: Float,
        viewH: Float,
        top: Float,
        heightOfItem: Float,
        listener: () -> Unit
    ) {
        // When searchConfig is null, no animation plays and the listener is never invoked.
        searchViewModel.searchConfig?.playAnimation(viewW, viewH, top, heightOfItem, listener)
    }

    private fun addSearchBarWordGroup() {
        val config = BuzzSettings.searchPresetWordConfig.getValue()
        // The group is shown only if the setting is on, the index is inside the word list, and
        // every word has text.
        if (config?.enablePresetTrending != true) return

        val size = homeViewModel.searchBarWords?.size ?: 0
        // A null or empty list gives size 0, so any index fails here.
        if (presetWordIndex < 0 || presetWordIndex >= size) return

        homeViewModel.searchBarWords?.forEach {
            // This return leaves the whole function, so one blank word, as in ["a", ""], drops the
            // entire group.
            if (StringUtils.isEmpty(it.text)) return
        }
        displayItems.add(SearchBarWordGroup(tabTitle, homeViewModel.searchBarWords!!))
    }

    private fun readIntentExtras() {
        activity?.intent?.apply {
            tabTitle = getStringExtra("search_word_title") ?: tabTitle
            homeViewModel.searchBarWords = getParcelableArrayListExtra("search_words")
            var index = getIntExtra("search_words_index", 0)
            // Out-of-range values fall back to 0; for example, index 5 with 3 words becomes 0.
            if (index < 0 || index >= (homeViewModel.searchBarWords?.size ?: 0)) index = 0

            homeViewModel.pageIndex = index
            presetWordIndex = index
            // Set only once. getOrElse yields null when the list is empty, so initialWord may stay
            // null.
            initialWord = initialWord ?: homeViewModel.searchBarWords?.getOrElse(index) { null }?.text
        }
    }

    // Sections without content are left out of the adapter.
    private fun refreshAdapter() {
        // Filtering a copy keeps displayItems intact, so a section dropped now can return after a
        // later rebuild.
        val newList = mutableListOf<SearchPlaceholder>().apply { addAll(displayItems) }
        displayItems.forEach { item ->
            when (item) {
                is SearchBuzzItemList -> {
                    if (item.buzzItems.isEmpty()) newList.remove(item)
                }
                is SearchHotWordsItem -> {
                    // Hot words stay if either trends or realTimes has entries.
                    if (item.hotWordsData.trends.isNullOrEmpty() && item.hotWordsData.realTimes.isNullOrEmpty()) {
                        newList.remove(item)
                    }
                }
                is SearchTrendsItem -> {
                    val trends = item.trendsInfo?.queries
                    if (trends.isNullOrEmpty()) newList.remove(item)
                }
            }
        }
        adapter.setItems(newList)
        // A full rebind is used because positions may shift when sections are added or removed.
        adapter.notifyDataSetChanged()
    }

    private fun searchWordSelect(param: WordSelectParam) {
        searchViewModel.publishParam(param)
    }

    private fun onSearchItemUpdated(placeholder: SearchPlaceholder) {
        // Only a trends result with queries replaces the stored info. Anything else keeps the
        // previous data, but the row is still refreshed or the list rebuilt.
        if (placeholder is SearchTrendsItem && !placeholder.trendsInfo?.queries.isNullOrEmpty()) {
            this.trendsItem.trendsInfo = placeholder.trendsInfo
        }
        val cacheIndex = adapter.items
        if (cacheIndex.contains(trendsItem)) {
            val pos = cacheIndex.indexOf(trendsItem)
            adapter.notifyItemChanged(pos)
        } else {
            refreshAdapter()
        }
    }
}
