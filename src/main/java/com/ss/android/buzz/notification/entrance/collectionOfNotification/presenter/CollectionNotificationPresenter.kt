package com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter

import com.ss.android.buzz.notification.base.presenter.DefaultNotificationPresenter
import com.ss.android.notification.data.NotificationParser
import com.ss.android.notification.entity.CollectionMediaItem
import com.ss.android.notification.entity.CollectionNotification
import com.ss.android.notification.entity.CollectionOfficialItem
import com.ss.android.notification.entity.MessageNotificationItem
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.notification.entity.NotificationTabStore
import com.ss.android.notification.util.NotificationDataStatus
import kotlinx.coroutines.launch

/**
 * The notification tab's list: a notification gathering several users becomes one collection
 * row, an official or system one the entrance row, any other one a single user's row. A row can
 * be removed from the list by the user.
 */
abstract class CollectionNotificationPresenter(
    val adapter: CollectionPresenterArgs,
    repository: NotificationParser,
    getMoreArgs: () -> HashMap<String, Any>,
    val tabStore: NotificationTabStore? = null
) : DefaultNotificationPresenter(repository, getMoreArgs) {

    companion object {
        /** helo_official (52, 53, 54, 57) and system (50, 58) notifications */
        private val OFFICIAL_TYPES = setOf(50, 52, 53, 54, 57, 58)

        /** the follow requests' list: each row is a request to agree to or delete */
        private const val FOLLOW_REQUEST_LIST = 6
    }

    override fun convertItems(sourceItems: List<NotificationBean>): ArrayList<NotificationItem> {
        val items = arrayListOf<NotificationItem>()
        for (bean in sourceItems) {
            items.add(
                when {
                    buildParams()["list_id"] == FOLLOW_REQUEST_LIST -> MessageNotificationItem(bean)
                    (bean.userInfo?.userList?.size ?: 0) > 1 -> CollectionNotification(bean)
                    bean.type in OFFICIAL_TYPES -> CollectionOfficialItem(bean)
                    else -> CollectionMediaItem(bean)
                }
            )
        }
        return items
    }

    override fun showStatus(status: NotificationDataStatus) {
        handleDataStatus(status)
    }

    /**
     * What the list shows for a status; by default the status row in place of the items.
     */
    open fun handleDataStatus(status: NotificationDataStatus) {
        super.showStatus(status)
    }

    /**
     * Tells the user that the row could not be removed.
     */
    abstract fun showPlaceHolderToast()

    /**
     * Removes the notification with this id at this position from the list; when the list has
     * changed and it is no longer there, the user is told.
     */
    /**
     * Puts item in place of the row at position (a row no longer in the list is left alone).
     */
    fun replaceItem(item: NotificationItem, position: Int) {
        scope.launch {
            val items = dataLiveData.value ?: return@launch
            if (position !in items.indices) {
                return@launch
            }
            dataLiveData.value = items.toMutableList().also { it[position] = item }
        }
    }

    fun removeItem(id: Int?, position: Int) {
        val items = dataLiveData.value ?: return
        val item = items.getOrNull(position)
        if (id == null || item?.bean == null || item.bean.msgId != id.toLong()) {
            showPlaceHolderToast()
            return
        }
        dataLiveData.value = items.filterIndexed { index, _ -> index != position }
    }
}
