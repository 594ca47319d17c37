package com.bytedance.i18n.business.framework.push.notification.image.loader

import android.graphics.Bitmap
import com.ss.android.application.app.notify.model.NotificationMessage

/**
 * The images loaded for a push message, for the notification layouts to show.
 */
interface BitmapProvider {
    /**
     * The message's image; null when it did not load.
     */
    fun loadBitmap(model: NotificationMessage): Bitmap?

    /**
     * The image of one url (an avatar); null when it did not load.
     */
    fun loadBitmapFromUrl(url: String?): Bitmap?

    fun getBitmap(model: NotificationMessage): Bitmap? = loadBitmap(model)
}
