package com.ss.android.application.app.image

import com.ss.android.uilib.base.SSImageView

/**
 * The older pages' name for AppImageLoader: a url into a view (with the view's placeholder,
 * crop and size already set on it).
 */
object ImageLoadHelper {
    @JvmStatic
    fun load(view: SSImageView, url: String?) = AppImageLoader.load(view, url)
}
