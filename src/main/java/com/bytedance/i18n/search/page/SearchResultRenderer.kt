/*
 * Presents search results on screen. highlightKeyword colours the matched ranges of a result's
 * text in a TextView. buildTabFragments turns the tab descriptions of a search response into
 * fragments wrapped as SearchTab. The two methods share no state and can be called in any order.
 */
package com.bytedance.i18n.search.page

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.search.main.result.topic.TopicSearchResultFragment
import com.bytedance.i18n.search.main.result.user.UserSearchResultFragment
import com.bytedance.i18n.search.model.SearchItem
import com.bytedance.i18n.search.model.SearchTab
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.model.BuzzSearchTab
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class SearchResultRenderer {

    /**
     * Each highlight gives a start and an inclusive end, so the span runs from start up to end +
     * 1. Example: for "hello", start 1 and end 3 colour indexes 1 to 3, which is "ell". The colour
     * is looked up from the view's context for each highlight.
     */
    fun highlightKeyword(string: String, item: SearchItem, view: TextView) {
        val builder = SpannableStringBuilder()
        builder.append(string)
        item.highLightList?.forEach {
            // A highlight with a null start or end is skipped, and the remaining highlights still
            // apply.
            val start = it.start ?: return@forEach
            if (start < string.length && start >= 0) {
                val end = it.end ?: return@forEach
                // Example of the bail-out: "hello" with start 2 and end 5 gives end + 1 = 6, which
                // is past the length of 5. The method then returns before any text is set, and
                // highlights after that one are never applied.
                if (start <= end + 1 && end + 1 <= string.length && end + 1 >= 0) {
                    builder.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                view.context,
                                R.color.g4
                            )
                        ),
                        start,
                        end + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    return@forEach
                }
            }
            // An out-of-range highlight leaves the view's text unchanged
            return
        }
        view.text = builder
    }

    /**
     * Tabs keep the input order. A tab whose type is null falls to 0 and is dropped, as is any
     * type outside 1 to 7. Types 1, 2, 5, 6 and 7 get a feed fragment from the FeedFragmentFactory
     * service with a name and a FeedType. Types 3 and 4 get the user and topic result fragments.
     * The same bundle is handed to every tab, and the type code becomes the SearchTab's third
     * argument.
     */
    fun buildTabFragments(list: List<BuzzSearchTab>, eventParamHelper: EventParamHelper, bundle: Bundle): List<SearchTab> {
        val fragments = mutableListOf<SearchTab>()
        list.forEach {
            val fragment: SearchTab? = when (it.type ?: 0) {
                1 -> {
                    val fragment = ServiceFactory.getService(FeedFragmentFactory::class.java).createFeedFragment(
                        eventParamHelper,
                        bundle,
                        "AllSearchFeedFragment",
                        FeedType.SEARCH_ALL
                    )
                    // A missing title becomes an empty string.
                    SearchTab(fragment, it.title ?: "", 1)
                }
                2 -> {
                    val fragment = ServiceFactory.getService(FeedFragmentFactory::class.java).createFeedFragment(
                        eventParamHelper,
                        bundle,
                        "LatestSearchFeedFragment",
                        FeedType.SEARCH_LATEST
                    )
                    SearchTab(fragment, it.title ?: "", 2)
                }
                3 -> {
                    val fragment = UserSearchResultFragment().apply {
                        arguments = bundle
                    }
                    SearchTab(fragment, it.title ?: "", 3)
                }
                4 -> {
                    val fragment = TopicSearchResultFragment().apply {
                        arguments = bundle
                    }
                    SearchTab(fragment, it.title ?: "", 4)
                }
                5 -> {
                    val fragment = ServiceFactory.getService(FeedFragmentFactory::class.java).createFeedFragment(
                        eventParamHelper,
                        bundle,
                        "PhotoSearchFeedFragment",
                        FeedType.SEARCH_PHOTO
                    )
                    SearchTab(fragment, it.title ?: "", 5)
                }
                6 -> {
                    val fragment = ServiceFactory.getService(FeedFragmentFactory::class.java).createFeedFragment(
                        eventParamHelper,
                        bundle,
                        "VideoSearchFeedFragment",
                        FeedType.SEARCH_VIDEO
                    )
                    SearchTab(fragment, it.title ?: "", 6)
                }
                7 -> {
                    val fragment = ServiceFactory.getService(FeedFragmentFactory::class.java).createFeedFragment(
                        eventParamHelper,
                        bundle,
                        "InTopicSearchFeedFragment",
                        FeedType.SEARCH_IN_TOPIC
                    )
                    SearchTab(fragment, it.title ?: "", 7)
                }
                else -> null
            }
            fragment?.let { t -> fragments.add(t) }
        }
        return fragments
    }
}
