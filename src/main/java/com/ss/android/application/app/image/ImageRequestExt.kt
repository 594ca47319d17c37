package com.ss.android.application.app.image

import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder

/**
 * Loads the image's first url; an image with none (or no image) loads nothing, so the request
 * shows its placeholder and reports a failure.
 */
fun ImageRequestBuilder.loadWithUrl(image: BzImage?): ImageRequestBuilder = load(image?.getFirstUrl())
