package com.ss.android.application.app.image

import android.net.Uri
import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import java.io.File

/**
 * Loads the image's first url; an image with none (or no image) loads nothing, so the request
 * shows its placeholder and reports a failure.
 */
fun ImageRequestBuilder.loadWithUrl(image: BzImage?): ImageRequestBuilder = load(image?.getFirstUrl())

/**
 * Loads the image: its local file or url when it has one (a path is loaded as a file, a uri with
 * a scheme as it is), else its url list (the thumbnail list when asked for thumbnails and it has
 * one), each url tried in turn.
 */
fun ImageRequestBuilder.loadBzImage(image: BzImage, useThumbnail: Boolean = false): ImageRequestBuilder {
    val local = image.localUri
    if (!local.isNullOrBlank()) {
        return load(if (local.contains("://")) local else Uri.fromFile(File(local)).toString())
    }
    val thumbs = image.getThumbUrlImageUrlList()
    val urls = if (useThumbnail && thumbs != null && thumbs.urls.isNotEmpty()) thumbs else image.getUrlImageUrlList()
    return if (urls != null) load(urls) else load(null as String?)
}
