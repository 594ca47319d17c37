package com.bytedance.i18n.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.ss.android.buzz.model.SearchSuggestion
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * The search page's fragment: a search bar over the pages of the search's style (its tab's home,
 * suggestion and result fragments take turns in the content container). What is typed becomes the
 * shared query that those pages search for.
 */
class SearchFragment : SearchSwitchFragment() {
    override val containerId: Int
        get() = R.id.search_content

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.search_fragment, container, false)
    }

    override fun fillEventParams(helper: EventParamHelper) {
        helper.put("scene", arguments?.getString("scene") ?: "")
    }

    override fun setupViews() {
        requireView().findViewById<EditText>(R.id.search_input)!!.doAfterTextChanged {
            sharedViewModel.queryState.value = SearchSuggestion(it?.toString() ?: "")
        }
    }
}
