package com.bytedance.i18n.business.bridge.tag

import com.bytedance.sdk.bridge.model.BridgeContext

/**
 * The bridge module that loads an image for a page ("media.loadImage") and answers the page with
 * the image's local url and the index the page gave it.
 */
interface MediaLoadImageService {
    fun loadImage(
        bridgeContext: BridgeContext,
        index: Int,
        contentUrl: String,
        originUrl: String,
        width: Int,
        height: Int
    )
}
