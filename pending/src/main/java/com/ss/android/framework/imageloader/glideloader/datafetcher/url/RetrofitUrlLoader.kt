/*
 * A Glide model loader that accepts every GlideUrl and builds a new RetrofitUrlFetcher for each
 * load, passing on the context, client type and optional ClientProvider it was given.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.url

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.ss.android.framework.imageloader.base.ClientProvider
import com.ss.android.framework.imageloader.base.statistics.ClientType
import java.io.InputStream

class RetrofitUrlLoader(
        private var context: Context,
        private var clientType: ClientType,
        private var networkFactory: ClientProvider?
) : ModelLoader<GlideUrl, InputStream> {

    override fun buildLoadData(url: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // ObjectKey(url) relies on GlideUrl equality, so the same URL with the same headers maps
        // to the same cache key.
        return ModelLoader.LoadData(ObjectKey(url), RetrofitUrlFetcher(context, clientType, url, networkFactory))
    }
    /**
     * Returning true for every URL means this loader claims each GlideUrl it is registered for.
     */
    override fun handles(url: GlideUrl): Boolean {
        return true
    }
}
