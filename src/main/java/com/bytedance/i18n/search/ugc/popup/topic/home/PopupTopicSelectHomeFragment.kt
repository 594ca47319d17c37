/*
 * Topic home list for the popup: a tapped topic is pushed into the shared TopicUserProvider's
 * topic LiveData, and scrolling the list hides the keyboard.
 */
package com.bytedance.i18n.search.ugc.popup.topic.home

import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.ugc.topic.home.TopicSelectHomeFragment
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.TopicUserProvider
import com.ss.android.utils.DimensionUtils

class PopupTopicSelectHomeFragment : TopicSelectHomeFragment() {
    private val searchService = ServiceFactory.getService(TopicUserProvider::class.java)

    override fun onClickSugTopic(data: SearchTopicItem, isSelect: Boolean) {
        // Items with null data are skipped; isSelect is ignored, so every tap posts the topic
        // again.
        data.data?.let {
            searchService.getTopicLiveData()?.setValue(it)
        }
    }

    override fun onListScrolled() {
        // view is null before onCreateView and after onDestroyView, and then no keyboard call is
        // made.
        view?.let { DimensionUtils.hideKeyboard(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
