/*
 * Topic result list for the popup, behaving like the topic home list: a tapped topic is set on the
 * shared provider's topic LiveData, a user scroll hides the keyboard, and the top padding is 0.
 */
package com.bytedance.i18n.search.ugc.popup.topic.result

import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.ugc.topic.result.TopicSelectResultFragment
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.TopicUserProvider
import com.ss.android.utils.DimensionUtils

class PopupTopicSelectResultFragment : TopicSelectResultFragment() {
    private val searchService = ServiceFactory.getService(TopicUserProvider::class.java)

    override fun onClickSugTopic(data: SearchTopicItem, isSelect: Boolean) {
        // A null data skips the update, and isSelect does not change what is set.
        data.data?.let {
            searchService.getTopicLiveData()?.setValue(it)
        }
    }

    override fun onUserScrolled() {
        // Skipped while the fragment has no view.
        view?.let { DimensionUtils.hideKeyboard(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getTopPadding(): Int {
        return 0
    }

}
