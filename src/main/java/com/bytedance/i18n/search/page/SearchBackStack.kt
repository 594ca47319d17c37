/*
 * Keeps the search screen's navigation history as a list used like a stack, starting with a
 * CLOSE_ACTIVITY entry. push puts a page on top and replaces a top entry of the same kind. When
 * the top is a search result and the new page is not, push first drops the run from the first
 * PRE_SEARCH to the first SEARCH_RESULT after it. pop removes and returns the top.
 */
package com.bytedance.i18n.search.page

import com.bytedance.i18n.search.model.BackPage
import com.bytedance.i18n.search.model.SearchPageState
import com.ss.android.utils.DimensionUtils

class SearchBackStack {
    val pages: MutableList<SearchPageState> = mutableListOf()

    init {
        pages.add(SearchPageState(BackPage.CLOSE_ACTIVITY))
    }

    fun pop(): SearchPageState? {
        val lastPage = pages.lastOrNull()
        lastPage?.let { pages.remove(it) }
        return lastPage
    }

    /**
     * Example: [CLOSE_ACTIVITY, PRE_SEARCH, SEARCH_RESULT] loses index 2 and then index 1, leaving
     * [CLOSE_ACTIVITY]. Removing from the high index down keeps the lower indexes valid.
     */
    private fun removeSearchResultsAfterPreSearch() {
        val size = pages.size
        var preSearchIndex = -1
        for (i in 0 until size) {
            if (DimensionUtils.getOrNull(pages, i)?.backPage == BackPage.PRE_SEARCH) {
                preSearchIndex = i
                break
            }
        }
        val startIndex: Int = preSearchIndex

        var searchResultIndex = -1
        for (i in startIndex until pages.size) {
            if (DimensionUtils.getOrNull(pages, i)?.backPage == BackPage.SEARCH_RESULT) {
                searchResultIndex = i
                break
            }
        }

        // Nothing is removed unless a PRE_SEARCH was found and a SEARCH_RESULT sits at or after
        // it.
        if (searchResultIndex >= startIndex && startIndex >= 0 && searchResultIndex >= 0 && searchResultIndex >= startIndex) {
            for (i in searchResultIndex downTo startIndex) {
                pages.removeAt(i)
            }
        }
    }

    fun push(item: SearchPageState) {
        // When the stack is empty, push adds nothing.
        val lastPage = pages.lastOrNull() ?: return
        if (lastPage.backPage == BackPage.SEARCH_RESULT && item.backPage != BackPage.SEARCH_RESULT) {
            removeSearchResultsAfterPreSearch()
        } else if (lastPage.backPage == item.backPage) {
            pages.remove(lastPage)
        }
        pages.add(item)
    }
}
