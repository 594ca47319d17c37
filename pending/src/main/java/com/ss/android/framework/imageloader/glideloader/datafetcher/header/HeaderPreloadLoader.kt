/*
 * A Glide model loader that accepts every ImageRequest2 and pairs it with a HeaderPreloadFetcher,
 * keying each load by the request's cacheKey().
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.header

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.ss.android.framework.imageloader.base.request.ImageRequest2
import java.io.InputStream

class HeaderPreloadLoader(
        private var context: Context
) : ModelLoader<ImageRequest2, InputStream> {

    override fun buildLoadData(model: ImageRequest2, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // Two requests whose cacheKey() values are equal map to the same Glide cache entry, even
        // if their streams differ.
        return ModelLoader.LoadData(ObjectKey(model.cacheKey()), HeaderPreloadFetcher(model))
    }

    override fun handles(model: ImageRequest2): Boolean {
        return true
    }
}
