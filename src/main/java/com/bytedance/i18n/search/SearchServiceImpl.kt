/*
 * Binds the search module to the FeatureModuleProvider service, so other modules reach search UI
 * and parsing only through that interface. Each getter fetches a view model through
 * ViewModelProvider, so callers with the same activity or fragment get the same instance, which
 * keeps its state across calls. Cells are parsed by a new SearchResponseParser on each call.
 */
package com.bytedance.i18n.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel
import com.bytedance.i18n.search.base.result.SearchResultViewModel
import com.bytedance.i18n.search.main.result.feed.SearchFeedViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.topic.cell.TopicCardCell
import com.bytedance.i18n.search.page.SearchResponseParser
import com.bytedance.i18n.search.searchbar.SearchBarViewModel
import com.bytedance.i18n.search.ugc.popup.PopupSelectFragmentFactory
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.JsonObject
import com.ss.android.buzz.FeatureModuleProvider
import com.ss.android.buzz.FragmentFactory
import com.ss.android.buzz.SearchBarProvider
import com.ss.android.buzz.viewmodel.BuzzFeedPresenter
import com.ss.android.buzz.viewmodel.BuzzFeedViewer
import com.ss.android.buzz.model.BuzzCell

@ServiceBinding(FeatureModuleProvider::class)
class SearchServiceImpl : FeatureModuleProvider {
    override fun getFragmentFactory(): FragmentFactory {
        return PopupSelectFragmentFactory()
    }

    override fun parseCell(jsonStr: JsonObject): BuzzCell {
        return SearchResponseParser().parseBuzzResponse(jsonStr)
    }

    override fun getSearchBarProvider(activity: FragmentActivity): SearchBarProvider {
        // Scoped to the activity, so every fragment in it shares one SearchBarViewModel.
        return ViewModelProvider(activity).get(SearchBarViewModel::class.java)
    }

    override fun getFeedViewer(fragment: Fragment): BuzzFeedViewer {
        return ViewModelProvider(fragment).get(SearchFeedViewModel::class.java)
    }

    override fun getFeedPresenter(fragment: Fragment): BuzzFeedPresenter {
        return ViewModelProvider(fragment).get(SearchResultViewModel::class.java)
    }

    override fun isSupportedCell(item: BaseCellModel): Boolean {
        // Only TopicCardCell instances count as supported; all other cell models return false.
        return item is TopicCardCell
    }
}
