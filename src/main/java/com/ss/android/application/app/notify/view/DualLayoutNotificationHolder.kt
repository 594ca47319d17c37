package com.ss.android.application.app.notify.view

import android.content.Context
import android.widget.RemoteViews
import com.bytedance.i18n.business.framework.push.service.image.bitmap.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage

open class DualLayoutNotificationHolder(
        context: Context,
        model: NotificationMessage,
        bitmapProvider: BitmapProvider?,
        val smallRvHolder: NotificationLayoutHolder,
        val bigHolder: NotificationLayoutHolder?
) : BaseNotificationHolder(context, model, bitmapProvider) {

    /**
     * The small layout is always required.
     */
    override fun getSmallRemoteViews(): RemoteViews {
        return smallRvHolder.buildRemoteViews() ?: smallRvHolder.remoteViews
    }

    /**
     * Null when no big holder was given, or its layout has nothing of the message to show.
     */
    override fun getBigRemoteViews(): RemoteViews? {
        return bigHolder?.buildRemoteViews()
    }
}
