/*
 * Presenter that keeps one MoreItem entry at the head of the displayed notification list. The
 * entry is built from the follow request count, and it is included only if an account was logged
 * in when the presenter was constructed.
 */
package com.ss.android.buzz.notification.sub

import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionPresenterArgs
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.ShowPlaceHolderTextPresenter
import com.ss.android.notification.data.NotificationParser
import com.ss.android.notification.entity.MoreItem
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.notification.entity.NotificationTabStore
import com.ss.android.notification.util.NotificationDataStatus
import java.util.ArrayList
import java.util.HashMap

class BuzzFollowNotificationPresenter(adapter: CollectionPresenterArgs, repository: NotificationParser,
                                      getMoreArgs: () -> HashMap<String, Any>, followRequestCount: Int, private val placeholderResId: Int,
                                      store: NotificationTabStore? = null) : ShowPlaceHolderTextPresenter(adapter, repository, getMoreArgs, store) {

    /**
     * Entries pinned to the top of the list. The list is either empty or holds just
     * placeholderEntity, and nothing changes it after init.
     */
    private val items = ArrayList<NotificationItem>()
    /**
     * The same instance is reused on every load, so it can be found and removed by equality in
     * handleDataStatus.
     */
    private val placeholderEntity = MoreItem(6, followRequestCount, 0, "", 1)

    init {
        if (AccountServiceHolder.isLogin()) {
            items.add(placeholderEntity)
        }
    }

    /**
     * Every page load ends here; the entry goes (once) on top of the list that is displayed.
     */
    override fun handleDataStatus(status: NotificationDataStatus) {
        super.handleDataStatus(status)
        // Removes every occurrence of the pinned entries, then puts them in front. For example,
        // [M, A, B] stays [M, A, B] and [A, B] becomes [M, A, B]. A null value counts as empty.
        dataLiveData.value = items + (dataLiveData.value.orEmpty() - items)
    }
}
