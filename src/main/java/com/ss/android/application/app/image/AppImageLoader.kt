package com.ss.android.application.app.image

import com.ss.android.buzz.BzImage
import com.ss.android.uilib.base.SSImageView

/**
 * Loads a picture into an image view: a BzImage by its first url, anything else (url, file, uri,
 * drawable id) as it is.
 */
object AppImageLoader {
    @JvmStatic
    fun loadImage(view: SSImageView, image: Any?) {
        val model = if (image is BzImage) image.getFirstUrl() else image
        view.load(model)
    }
}
