/*
 * User home list for the popup: a tapped user is set on the shared TopicUserProvider's user
 * LiveData, and scrolling the list hides the keyboard.
 */
package com.bytedance.i18n.search.ugc.popup.user.home

import com.bytedance.i18n.search.model.SearchSugData
import com.bytedance.i18n.search.ugc.user.home.UserSelectHomeFragment
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.TopicUserProvider
import com.ss.android.utils.DimensionUtils

class PopupUserSelectHomeFragment : UserSelectHomeFragment() {

    private val searchService = ServiceFactory.getService(TopicUserProvider::class.java)
    override fun onClickSugUser(user: SearchSugData) {
        // user.data is set without a null filter, unlike the topic fragments, so observers receive
        // whatever it holds.
        searchService.getUserLiveData()?.setValue(user.data)
    }

    override fun onListScrolled() {
        view?.let { DimensionUtils.hideKeyboard(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
