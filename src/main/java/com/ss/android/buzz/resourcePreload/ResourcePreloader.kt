package com.ss.android.buzz.resourcePreload

import android.net.Uri
import com.bytedance.i18n.service.ServiceFactory

/**
 * Where a preloadable picture is shown from: the preloaded copy when a package holds it, else its url.
 */
object ResourcePreloader {
    fun preload(resource: PreloadResource): Uri {
        val url = Uri.parse(resource.url)
        return ServiceFactory.getService(ResourcePreloadService::class.java).resolveUri(resource.assetsPath, url) ?: url
    }
}
