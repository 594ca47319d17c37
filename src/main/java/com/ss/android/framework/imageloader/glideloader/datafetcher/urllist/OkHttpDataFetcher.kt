/*
 * Turns an image's url list into a Glide load whose stream comes from OkHttpUrlListFetcher, built
 * on the shared call factory and context for each request.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.urllist

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import okhttp3.Call
import java.io.InputStream

/**
 * Loads an image's url list through OkHttpUrlListFetcher, its urls in order, cached under the
 * list.
 */
class OkHttpDataFetcher(private val context: Context, private val client: Call.Factory) :
    ModelLoader<ImageUrlList, InputStream> {
    /**
     * Keyed by the list itself, through its equals and hashCode, so the requested width, height
     * and options play no part in the cache key.
     */
    override fun buildLoadData(model: ImageUrlList, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> =
        ModelLoader.LoadData(ObjectKey(model), OkHttpUrlListFetcher(context, client, model))

    /**
     * An empty list is declined, so this loader never builds a fetcher that has no url to try.
     */
    override fun handles(model: ImageUrlList): Boolean = model.urls.isNotEmpty()
}
