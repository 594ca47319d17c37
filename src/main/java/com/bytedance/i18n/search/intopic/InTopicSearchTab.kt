/*
 * Supplies the in-topic search flow to the search host as a SearchTabProvider registered through
 * ServiceBinding. Each of its three fragment factories passes the caller's bundle through
 * unchanged as the new fragment's arguments. getTabName reads the same "search_topic" argument to
 * choose the search box hint: superGroupWord for super topics and topicMidPageWord for other
 * topics, each backed by a string resource.
 */
package com.bytedance.i18n.search.intopic

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.search.base.SearchTabProvider
import com.bytedance.i18n.search.intopic.home.InTopicSearchHomeFragment
import com.bytedance.i18n.search.intopic.result.InTopicSearchResultFragment
import com.bytedance.i18n.search.main.sug.SearchSugFragment
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.isSuperTopic
import id.co.quavinia.R

@ServiceBinding(value = SearchTabProvider::class)
class InTopicSearchTab : SearchTabProvider {

    /**
     * getTitleRes reports this value, and it is the same as the tab id 7 that
     * InTopicSearchResultFragment gives its single SearchTab.
     */
    val tabType: Int = 7

    override fun getTitleRes(): Int = tabType

    override fun getTabKey(): String = "all"

    override fun createFragment(bundle: Bundle?): Fragment {
        return InTopicSearchHomeFragment().apply {
            arguments = bundle
        }
    }

    override fun createSugFragment(bundle: Bundle?): Fragment {
        return InTopicSearchResultFragment().apply {
            arguments = bundle
        }
    }

    override fun createPreFragment(bundle: Bundle?): Fragment {
        return SearchSugFragment().apply {
            arguments = bundle
        }
    }

    override fun getTabName(fragment: Fragment): String {
        val context = fragment.context
        // A missing bundle or key leaves topic null, so the else branch and the ordinary topic
        // hint are used.
        val topic: BuzzTopic? = fragment.arguments?.getParcelable("search_topic")
        // An empty configured word falls back to the built-in hint
        if (topic != null && topic.isSuperTopic) {
            val word = BuzzSPModel.searchFromTopicDefaultWord.value.superGroupWord
            // If the fragment has no context and no word is configured, the elvis turns the null
            // into an empty string.
            return (if (word.isNullOrEmpty()) context?.getString(R.string.in_topic_search_super_topic_hint) else word) ?: ""
        } else {
            val word = BuzzSPModel.searchFromTopicDefaultWord.value.topicMidPageWord
            return (if (word.isNullOrEmpty()) context?.getString(R.string.in_topic_search_topic_hint) else word) ?: ""
        }
    }
}
