/*
 * Glide factory that builds UrlListModelLoader instances for ImageUrlList models. Each build call
 * creates a fresh loader from the stored application context, the fixed client type and the
 * provider held at that moment, and the multi-factory argument goes unused.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.urllist

import android.content.Context
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.ss.android.framework.imageloader.base.ClientProvider
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.statistics.ClientType
import java.io.InputStream

class UrlListModelLoaderFactory(context: Context,
                                @JvmField val clientType: ClientType,
                                @JvmField var config: ClientProvider?) : ModelLoaderFactory<ImageUrlList, InputStream> {

    @JvmField
    val context: Context = context.applicationContext

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageUrlList, InputStream> {
        return UrlListModelLoader(context, clientType, config)
    }

    /**
     * There is nothing to release, because built loaders hold no resources owned by the factory.
     */
    override fun teardown() {

    }
}
