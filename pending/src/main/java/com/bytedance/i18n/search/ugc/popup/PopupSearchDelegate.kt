package com.bytedance.i18n.search.ugc.popup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ae
import androidx.lifecycle.`as`
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.TopicUserProvider
import com.ss.android.buzz.model.SearchSuggestion

/**
 * Registered as the TopicUserProvider. The popup select fragments obtain it through ServiceFactory
 * and push the chosen topic or user into these holders.
 */
@ServiceBinding(value = TopicUserProvider::class)
class PopupSearchDelegate : TopicUserProvider {

    private val topicLiveData = ae<BuzzTopic>()
    private val userLiveData = ae<BuzzUser>()

    override fun getTopicLiveData(): ae<BuzzTopic> {
        return topicLiveData
    }

    override fun getUserLiveData(): ae<BuzzUser> {
        return userLiveData
    }

    /**
     * A null activity makes this a no-op. The keyword is wrapped unchanged, so an empty keyword is
     * still sent as a suggestion.
     */
    override fun search(activity: FragmentActivity?, keyword: String) {
        activity?.run {
            val model = `as`(this).a(SearchViewModel::class.java)
            val suggestion = SearchSuggestion(keyword)
            model.QueryState.searchSuggestion(suggestion)
        }
    }
}
