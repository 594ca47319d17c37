/*
 * Glide calls build to get a HeaderPreloadLoader; the loader receives the application context
 * captured when the factory was constructed.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.header

import android.content.Context
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.ss.android.framework.imageloader.base.request.ImageRequest2
import java.io.InputStream

class HeaderPreloadLoaderFactory(context: Context) : ModelLoaderFactory<ImageRequest2, InputStream> {

    /**
     * applicationContext is stored in place of the caller's context, so the factory never holds a
     * shorter-lived Context.
     */
    private val context: Context = context.applicationContext

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageRequest2, InputStream> {
        return HeaderPreloadLoader(context)
    }

    /**
     * Loaders hold no shared resources here, so there is nothing to release.
     */
    override fun teardown() {
        // empty
    }
}
