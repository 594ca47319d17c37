/*
 * Picks the notification view implementation for a message by checking style flags in a fixed
 * order. The new display style (Android N and later with mPushDisplayStyleNew == 1) wins, then a
 * positive push style, then an expanded or video style, and anything else falls back to the
 * large-image layout. Because the checks run in order, a message that matches several styles gets
 * the first match.
 */
package com.ss.android.application.app.notify.view

import android.content.Context
import com.bytedance.i18n.business.framework.push.service.image.bitmap.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import com.ss.android.application.app.notify.view.NotificationStyleInfo.NotificationStyleHelper
import com.ss.android.application.app.notify.remoteviews.layouts.CombinedAvatarLayout
import com.ss.android.application.app.notify.remoteviews.layouts.CombinedLargeImageLayout
import com.ss.android.application.app.notify.remoteviews.layouts.CombinedNotifyLayout
import com.ss.android.application.app.notify.layout.SplitNotificationView

object NotificationHolderFactory {
    fun create(context: Context, model: NotificationMessage, bitmapProvider: BitmapProvider?): NotifyRemoteViews {
        return if (NotificationStyleHelper.hasNewDisplayStyle(model)) {
            SplitNotificationView(context, model, bitmapProvider)
        } else if (NotificationStyleHelper.hasPushStyle(model)) {
            CombinedAvatarLayout(context, model, bitmapProvider)
        } else if (NotificationStyleHelper.hasExpandedOrVideoStyle(model)) {
            CombinedNotifyLayout(context, model, bitmapProvider)
        } else {
            CombinedLargeImageLayout(context, model, bitmapProvider)
        }
    }
}
