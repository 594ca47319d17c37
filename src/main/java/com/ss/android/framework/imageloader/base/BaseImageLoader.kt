package com.ss.android.framework.imageloader.base

import android.util.Log
import com.bytedance.common.utility.Logger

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

    /** The loader's debug mode: requests are traced step by step into the image log. */
    @JvmStatic
    fun isDebug(): Boolean = Logger.isDebugEnabled()

    /** Where the loader's parts hand their caught exceptions. */
    @JvmStatic
    fun depend(): ExceptionCallback? = exceptionCallback
}
