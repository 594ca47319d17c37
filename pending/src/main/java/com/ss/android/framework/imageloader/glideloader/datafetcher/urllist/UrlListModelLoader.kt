/*
 * Glide model loader that accepts an ImageUrlList and yields an InputStream through
 * TTNetUrlsFetcher. Glide calls handles first, and only lists with at least one URL get through.
 * For those lists, buildLoadData pairs a cache key with a fetcher built from the context, client
 * type, list and provider.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.urllist

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.ss.android.framework.imageloader.base.ClientProvider
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.statistics.ClientType
import com.ss.android.framework.imageloader.glideloader.datafetcher.TTNetUrlsFetcher
import java.io.InputStream

class UrlListModelLoader(context: Context,
                         @JvmField var clientType: ClientType,
                         @JvmField var config: ClientProvider?): ModelLoader<ImageUrlList, InputStream> {

    @JvmField
    var context: Context = context.applicationContext

    /**
     * Returning false for an empty list lets Glide try other loaders or fail, instead of starting
     * a fetch with nothing to request.
     */
    override fun handles(imageUrlList: ImageUrlList): Boolean {
        return imageUrlList.urls().isNotEmpty()
    }

    override fun buildLoadData(imageUrlList: ImageUrlList, width: Int, height: Int, options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // ObjectKey compares by the list's equals and hashCode, and width, height and options are
        // ignored, so one list maps to the same cache key at every size.
        return ModelLoader.LoadData(ObjectKey(imageUrlList), TTNetUrlsFetcher(context, clientType, imageUrlList, config))
    }
}
