/*
 * Base for notification view holders that keeps the context, the message and an optional bitmap
 * provider for subclasses to build views from.
 */
package com.ss.android.application.app.notify.view

import android.content.Context
import com.bytedance.i18n.business.framework.push.service.image.bitmap.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage

abstract class BaseNotificationHolder(
        val context: Context,
        val model: NotificationMessage,
        val bitmapProvider: BitmapProvider?) : NotifyRemoteViews
