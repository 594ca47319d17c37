/*
 * Pairs a compact and an expanded notification layout by handing both holders to
 * DualLayoutNotificationHolder. Unless the caller passes its own, the small holder is a
 * TitleOnlyView and the large one a TitleDescriptionView, both built from the same context, model
 * and bitmap provider.
 */
package com.ss.android.application.app.notify.layout

import android.content.Context
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import com.ss.android.application.app.notify.view.DualLayoutNotificationHolder
import com.ss.android.application.app.notify.view.NotificationLayoutHolder

/**
 * Default arguments are evaluated per construction, so each instance gets two fresh views; with
 * the provider left at its null default, the large view's buildRemoteViews returns null.
 */
class SplitNotificationView(context: Context,
                            model: NotificationMessage,
                            bitmapProvider: BitmapProvider? = null,
                            smallRvHolder: NotificationLayoutHolder = TitleOnlyView(
                                context,
                                model,
                                bitmapProvider
                            ),
                            largeRvHolder: NotificationLayoutHolder = TitleDescriptionView(
                                context,
                                model,
                                bitmapProvider
                            )) : DualLayoutNotificationHolder(context, model, bitmapProvider, smallRvHolder, largeRvHolder) {
}
