/*
 * Supplies Glide with a loader that turns a GlideUrl into an InputStream. Each build call hands
 * the stored application context, the client type and the optional client provider to a new
 * RetrofitUrlLoader, and the multi-factory argument is left unused.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.url

import android.content.Context
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.ss.android.framework.imageloader.base.ClientProvider
import com.ss.android.framework.imageloader.base.statistics.ClientType
import java.io.InputStream

class UrlFetcherFactory(context: Context,
                        @JvmField var clientType: ClientType,
                        @JvmField var config: ClientProvider?) : ModelLoaderFactory<GlideUrl, InputStream> {

    /**
     * Holds the application context instead of the one passed in, so the factory never keeps a
     * shorter-lived context alive.
     */
    @JvmField
    val context: Context = context.applicationContext

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
        return RetrofitUrlLoader(context, clientType, config)
    }

    /**
     * There is nothing to release, since the factory owns no resources.
     */
    override fun teardown() {

    }
}
