/*
 * Adapts the base notification presenter to the notification item types. Request arguments come
 * from the supplied lambda, and footers are built as FooterStatusItem. Any status other than
 * HAS_DATA replaces the list with a single ErrorStatusItem. convertItems turns the incoming beans
 * into items in their original order, one item per bean.
 */
package com.ss.android.buzz.notification.base.presenter

import android.text.TextUtils
import com.ss.android.notification.entity.ActionNotificationItem
import com.ss.android.notification.entity.ErrorStatusItem
import com.ss.android.notification.entity.FooterStatusItem
import com.ss.android.notification.entity.HeaderNotificationItem
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.notification.entity.SystemNotificationItem
import com.ss.android.notification.entity.UnknownNotificationItem
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.notification.data.NotificationParser
import com.ss.android.notification.util.FooterStatus
import com.ss.android.notification.util.NotificationDataStatus

open class DefaultNotificationPresenter(
    repository: NotificationParser,
    getMoreArgs: () -> HashMap<String, Any>
) : BaseNotificationPresenter<NotificationItem>(repository) {

    /**
     * Invoked again on every buildParams call, so each request gets whatever arguments the lambda
     * builds at that moment.
     */
    val moreArgsProvider = getMoreArgs

    override fun buildParams(): HashMap<String, Any> {
        return moreArgsProvider.invoke()
    }

    /**
     * True only for a FooterStatusItem; isFooter routes through this, so a subclass can widen the
     * check.
     */
    open fun isFooterItem(item: NotificationItem): Boolean {
        return true.takeIf {
            item is FooterStatusItem
        } ?: false
    }

    /**
     * createFooter delegates here, so a subclass can override it with a return type narrowed to
     * FooterStatusItem.
     */
    open fun createFooter2(footerType: FooterStatus): FooterStatusItem {
        return FooterStatusItem(footerType)
    }

    override fun createFooter(footerStatus: FooterStatus): NotificationItem {
        return createFooter2(footerStatus)
    }

    /**
     * HAS_DATA leaves the current list alone; every other status swaps the whole list for one
     * error item.
     */
    override fun showStatus(status: NotificationDataStatus) {
        if (status != NotificationDataStatus.HAS_DATA) {
            val newItems = mutableListOf<NotificationItem>()
            newItems.add(ErrorStatusItem(status))
            dataLiveData.value = newItems
        }
    }

    override fun onNoNetwork() {
    }

    override fun isFooter(data: NotificationItem): Boolean {
        return isFooterItem(data)
    }

    override fun convertItems(sourceItems: List<NotificationBean>): ArrayList<NotificationItem> {
        val buzzNotificationItem = arrayListOf<NotificationItem>()
        if (sourceItems != null) {
            // Wrap each bean in the item class matching its content media and type
            for (notificationBean in sourceItems) {
                val notificationBean = notificationBean as NotificationBean
                // The media URL is checked before the type, so a bean with a non-empty media URL
                // becomes a SystemNotificationItem even when its type is 110 or 50.
                if (!TextUtils.isEmpty(notificationBean?.contentMedia?.url)) {
                    buzzNotificationItem.add(SystemNotificationItem(notificationBean))
                    continue
                }
                if (notificationBean.type != null && notificationBean.type == 110) {
                    buzzNotificationItem.add(UnknownNotificationItem(notificationBean))
                    continue
                }
                if (notificationBean.type != null && notificationBean.type == 50) {
                    buzzNotificationItem.add(HeaderNotificationItem(notificationBean))
                    continue
                }
                // Beans with no media URL and any other type, including null, fall through to
                // here; for example, type 50 takes the header branch, while type 7 lands here.
                buzzNotificationItem.add(
                    ActionNotificationItem(
                        notificationBean
                    )
                )
            }
        }
        return buzzNotificationItem
    }
}
