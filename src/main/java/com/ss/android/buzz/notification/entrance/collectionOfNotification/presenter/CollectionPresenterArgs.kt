package com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter

import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.notification.entity.NotificationTabStore

/**
 * 子通知列表使用的adapter，params为当前tab的NotificationTabStore
 */
class CollectionPresenterArgs(val params: NotificationTabStore? = null) : SafeMultiTypeAdapter() {

}
