/*
 * Subclasses BaseSearchViewModel with a use case that counts its requests, so each row tells which
 * request produced it. The tests check how onItemClick, loadMore and refresh combine pages in
 * getResults.
 */
package com.bytedance.i18n.search.base

import com.bytedance.i18n.search.model.SearchState
import com.ss.android.buzz.model.BuzzPageEvent
import com.ss.android.buzz.model.SearchQueryEvent
import com.ss.android.common.domain.UseCase
import com.ss.android.common.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A search result list: the first page of a search, the pages that load more add to it, and a
 * refresh starts it again.
 */
@RunWith(RobolectricTestRunner::class)
class BaseSearchViewModelTest {
    /** Answers each request with one row naming the page: page 1, page 2, ... */
    private class PagedViewModel : BaseSearchViewModel<Boolean, String>() {
        /**
         * Shared by every request of one model and starting at 0, so the first answer is page 1,
         * the second page 2, and so on.
         */
        private var page = 0

        /**
         * Dispatchers.Unconfined starts execute in the calling thread, so the order of calls is
         * the order of pages; idling the main looper then delivers the results.
         */
        override val useCase = object : UseCase<Boolean, String>(Dispatchers.Unconfined) {
            override fun execute(parameters: Boolean) = flowOf(Result2.Success("page ${++page}"))
        }

        /**
         * The load-more flag is the whole parameter, and execute ignores it.
         */
        override fun buildParams(request: BuzzPageEvent?, loadMore: Boolean) = loadMore

        override fun buildFooterItem(result: Result2<String>): SearchState? = null

        override fun convertResult(result: Result2<String>, loadMore: Boolean): List<Any> =
            listOf((result as Result2.Success).data)
    }

    @Test
    fun loadMoreAddsTheNextPageToTheShownResults() {
        val model = PagedViewModel()
        model.onItemClick(SearchQueryEvent("trains"))
        // The search from onItemClick gives page 1; loadMore gives page 2, added after it.
        model.loadMore()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("page 1", "page 2"), model.getResults().value)
    }

    @Test
    fun refreshShowsTheNewFirstPageInPlaceOfTheResults() {
        val model = PagedViewModel()
        model.onItemClick(SearchQueryEvent("trains"))
        model.loadMore()
        // The refresh is the third request, so it gets page 3, which replaces both earlier rows
        // instead of adding to them.
        model.refresh()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("page 3"), model.getResults().value)
    }
}
