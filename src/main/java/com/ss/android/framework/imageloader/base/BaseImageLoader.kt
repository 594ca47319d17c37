package com.ss.android.framework.imageloader.base

import android.util.Log

/**
 * What the image loader's parts share: where their caught exceptions go.
 */
object BaseImageLoader {
    interface ExceptionCallback {
        fun onException(e: Throwable)
    }

    @JvmStatic
    var exceptionCallback: ExceptionCallback? = object : ExceptionCallback {
        override fun onException(e: Throwable) {
            Log.w("ImageLoader", e)
        }
    }
}
