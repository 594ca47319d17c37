/*
 * A Glide model loader that accepts every GlideUrl and builds a new OkHttpUrlFetcher for each
 * load; all of its fetchers share the Call.Factory given at construction.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.url

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream
import okhttp3.Call

class OkHttpUrlLoader(
        private var context: Context,
        private var client: Call.Factory
) : ModelLoader<GlideUrl, InputStream> {

    override fun buildLoadData(url: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // Keyed by the GlideUrl itself, so the same URL and headers give one cache entry.
        return ModelLoader.LoadData(ObjectKey(url), OkHttpUrlFetcher(context, client, url))
    }

    override fun handles(url: GlideUrl): Boolean {
        return true
    }
}
