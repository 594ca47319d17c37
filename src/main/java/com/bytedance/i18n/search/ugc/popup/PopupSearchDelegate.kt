/*
 * Holds the picked topic and picked user in two LiveData fields that the popup pick fragments
 * write to, and turns a keyword into a search by setting a SearchSuggestion on the
 * SearchViewModel's queryState. The ServiceBinding annotation binds it as the TopicUserProvider
 * implementation.
 */
package com.bytedance.i18n.search.ugc.popup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.TopicUserProvider
import com.ss.android.buzz.model.SearchSuggestion

@ServiceBinding(value = TopicUserProvider::class)
class PopupSearchDelegate : TopicUserProvider {

    private val topicLiveData = MutableLiveData<BuzzTopic>()
    private val userLiveData = MutableLiveData<BuzzUser>()

    override fun getTopicLiveData(): MutableLiveData<BuzzTopic> {
        return topicLiveData
    }

    override fun getUserLiveData(): MutableLiveData<BuzzUser> {
        return userLiveData
    }

    /**
     * A null activity makes the call do nothing.
     */
    override fun search(activity: FragmentActivity?, keyword: String) {
        activity?.run {
            // ViewModelProvider(this) scopes the model to the activity, so any fragment of that
            // activity reading SearchViewModel sees this query.
            val model = ViewModelProvider(this).get(SearchViewModel::class.java)
            val suggestion = SearchSuggestion(keyword)
            model.queryState.value = suggestion
        }
    }
}
