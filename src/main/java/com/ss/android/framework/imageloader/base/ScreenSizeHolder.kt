package com.ss.android.framework.imageloader.base

import android.content.res.Resources

/**
 * The screen's longer side in pixels: decoded images need be no larger.
 */
object ScreenSizeHolder {
    @JvmStatic
    val screenSize: Int
        get() = Resources.getSystem().displayMetrics.let { maxOf(it.widthPixels, it.heightPixels) }
}
