package com.ss.android.application.app.image

import androidx.annotation.DrawableRes
import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.uilib.base.SSImageView

/**
 * Loads a picture into an image view: a BzImage by its url list (its urls tried in order; its first
 * url when the list is empty), anything else (url, file, uri, drawable id) as it is.
 */
object AppImageLoader {
    @JvmStatic
    fun loadImage(view: SSImageView, image: Any?) {
        val model = if (image is BzImage) {
            image.getUrlImageUrlList()?.takeIf { it.urls.isNotEmpty() } ?: image.getFirstUrl()
        } else {
            image
        }
        view.load(model)
    }

    @JvmStatic
    fun load(view: SSImageView, url: String?) = loadImage(view, url)

    /** A picture the server describes, by its url list. */
    @JvmStatic
    fun load(view: SSImageView, image: BzImage?) = loadImage(view, image)

    /**
     * A view of another kind loads the picture's first url itself.
     */
    @JvmStatic
    fun loadImage(view: ImageLoaderView, image: Any?) {
        if (view is SSImageView) {
            loadImage(view, image)
        } else {
            view.loadImage(if (image is BzImage) image.getFirstUrl() else image?.toString())
        }
    }

    /**
     * A url with its placeholder, cut to a circle when [circle].
     */
    @JvmStatic
    fun load(view: SSImageView, url: String?, @DrawableRes placeholder: Int, circle: Boolean) {
        view.placeholder(placeholder)
        if (circle) {
            view.circleCrop()
        }
        view.load(url)
    }
}
