/*
 * Changes how CollectionNotificationPresenter handles an empty list: a NO_DATA status replaces the
 * list data with one NotificationPlaceHolder whose text comes from the current list type, and
 * every other status goes to the parent.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.notification.base.ui.binder.NotificationBinders
import com.ss.android.notification.data.NotificationParser
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.NotificationPlaceHolder
import com.ss.android.notification.entity.NotificationTabStore
import com.ss.android.notification.util.NotificationDataStatus
import id.co.quavinia.R

/**
 *  空页时使用定制化的placeHolderText
 */
open class ShowPlaceHolderTextPresenter(
    adapter: CollectionPresenterArgs,
    repository: NotificationParser,
    getMoreArgs: () -> HashMap<String, Any>,
    tabStore: NotificationTabStore? = null
) : CollectionNotificationPresenter(adapter, repository, getMoreArgs, tabStore) {
    /**
     * Shows a fixed string resource as a toast, using the application context.
     */
    override fun showPlaceHolderToast() {
        NotificationBinders.makeToast(R.string.ah_, GlobalState.application).show()
    }

    override fun handleDataStatus(status: NotificationDataStatus) {
        // list_id is cast to Int; when it is missing or not an Int, null is what reaches
        // ListType.fromValue.
        if (status == NotificationDataStatus.NO_DATA) {
            // 显示PlaceHolder
            dataLiveData.value = (arrayListOf(NotificationPlaceHolder(ListType.fromValue(buildParams()["list_id"] as? Int).placeHolderTextId)))
        } else {
            super.handleDataStatus(status)
        }
    }
}
