package com.bytedance.i18n.business.framework.push.api.image.loader

import android.graphics.Bitmap
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage

/**
 * The images loaded for one push message, handed to its show once they are all done.
 */
interface PushResources : BitmapProvider {
    fun loadImage(message: NotificationMessage): Bitmap? = loadBitmap(message)
}
