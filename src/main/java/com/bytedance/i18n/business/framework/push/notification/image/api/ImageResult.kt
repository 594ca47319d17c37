package com.bytedance.i18n.business.framework.push.notification.image.api

import android.graphics.Bitmap

/**
 * One image load: its url, the bitmap, or the error when it failed.
 */
class ImageResult(val url: String, val bitmap: Bitmap?, val error: Exception? = null)
