/*
 * Binds ResourcePreloadService to this module. startPreload passes the application instance as a
 * Context to PreloadChannelManager. openStream and resolveUri delegate unchanged to
 * ResourcePreloader, so callers get asset-or-download resolution without touching its internals.
 */
package com.ss.android.buzz.resourcepreloader.settings

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.resourcePreload.ResourcePreloadService
import com.ss.android.buzz.resourcepreloader.ResourcePreloader
import com.ss.android.buzz.resourcepreloader.preload.PreloadChannelManager
import java.io.InputStream

@ServiceBinding(value = ResourcePreloadService::class)
class ResourcePreloadServiceImpl : ResourcePreloadService {
    override fun startPreload() {
        PreloadChannelManager.startPreload(BaseApplication.getInst() as Context)
    }

    override fun openStream(assetsPath: String): InputStream? {
        return ResourcePreloader.openStream(assetsPath)
    }

    override fun resolveUri(assetsPath: String, uri: Uri?): Uri? {
        return ResourcePreloader.resolveUri(assetsPath, uri)
    }
}
