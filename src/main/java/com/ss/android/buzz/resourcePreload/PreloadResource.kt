package com.ss.android.buzz.resourcePreload

import android.net.Uri
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder

/**
 * An image the app may hold in its preloaded resource packages: its path there (assetsPath), and
 * the url it is loaded from when no package has it.
 */
data class PreloadResource(val assetsPath: String, val url: String)

/**
 * Points the request at the preloaded copy of [resource] when the preloader has one, else at its
 * url.
 */
fun loadPreloadResource(builder: ImageRequestBuilder, resource: PreloadResource): ImageRequestBuilder {
    val uri = ServiceFactory.getService(ResourcePreloadService::class.java)
        .resolveUri(resource.assetsPath, Uri.parse(resource.url))
    return builder.load(uri?.toString() ?: resource.url)
}

/** Where [resource] is loaded from: its preloaded copy when the preloader has one, else its url. */
fun resolvePath(resource: PreloadResource): String = ResourcePreloader.preload(resource).toString()
