package com.bytedance.i18n.business.framework.push.notification.image.api

import android.graphics.Bitmap
import com.bytedance.i18n.business.framework.notify.service.push.sender.TagCallback
import com.ss.android.application.app.notify.model.NotificationMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * The images loaded for one push message, by url; a failed load keeps no bitmap.
 */
class ContextHolder : TagCallback {
    private val bitmaps: MutableMap<String, Bitmap> = ConcurrentHashMap()

    fun add(result: ImageResult) {
        result.bitmap?.let { bitmaps[result.url] = it }
    }

    override fun loadBitmap(model: NotificationMessage): Bitmap? = loadBitmapFromUrl(model.imageUrl)

    override fun loadBitmapFromUrl(url: String?): Bitmap? = if (url.isNullOrEmpty()) null else bitmaps[url]
}
