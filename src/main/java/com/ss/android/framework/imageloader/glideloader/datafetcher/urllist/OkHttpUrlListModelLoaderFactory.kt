/*
 * Glide factory that turns ImageUrlList models into InputStreams over OkHttp. On each build it
 * takes the Call.Factory given by the caller. If none was given, it uses one OkHttpClient shared
 * by every instance of this factory. That client is created on first use and passed, with the
 * application context, to a new OkHttpDataFetcher.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.urllist

import android.content.Context
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import okhttp3.Call
import okhttp3.OkHttpClient
import java.io.InputStream

class OkHttpUrlListModelLoaderFactory(context: Context,
                                      @JvmField val client: Call.Factory?) : ModelLoaderFactory<ImageUrlList, InputStream> {

    companion object {
        /**
         * The lazy delegate's default mode is synchronized, so two threads building at once still
         * create only one client.
         */
        private val clientLazy: Lazy<OkHttpClient> = lazy {
            OkHttpClient()
        }

        // Shared client used when no client is passed in
        val defaultClient: Call.Factory
            get() {
                return clientLazy.value
            }
    }

    @JvmField
    val context: Context = context.applicationContext

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageUrlList, InputStream> {

        // A null client falls back to the shared default, so every factory built without a client
        // reuses the same connection pool.
        val usedClient = client ?: OkHttpUrlListModelLoaderFactory.defaultClient

        return OkHttpDataFetcher(context, usedClient)
    }

    /**
     * The shared default client is not shut down here and stays in the companion object for later
     * builds.
     */
    override fun teardown() {

    }
}
