/*
 * User result list for the popup: a tapped user is set on the shared provider's user LiveData, and
 * a user scroll hides the keyboard.
 */
package com.bytedance.i18n.search.ugc.popup.user.result

import com.bytedance.i18n.search.model.SearchSugData
import com.bytedance.i18n.search.ugc.user.result.UserSelectResultFragment
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.TopicUserProvider
import com.ss.android.utils.DimensionUtils

class PopupUserSelectResultFragment : UserSelectResultFragment() {
    private val searchService = ServiceFactory.getService(TopicUserProvider::class.java)
    override fun onClickSugUser(user: SearchSugData) {
        // The value is set as is, with no null check on user.data.
        searchService.getUserLiveData()?.setValue(user.data)
    }

    override fun onUserScrolled() {
        // view is null outside the view lifecycle, and then no keyboard call is made.
        view?.let { DimensionUtils.hideKeyboard(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
