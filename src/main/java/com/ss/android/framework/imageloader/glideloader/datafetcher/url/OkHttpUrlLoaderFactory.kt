/*
 * Gives Glide OkHttpUrlLoader instances built with the Call.Factory passed in or, when that is
 * null, a single OkHttpClient held in the companion and shared by every factory.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.url

import android.content.Context
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient

class OkHttpUrlLoaderFactory(
        context: Context,
        client: Call.Factory?
) : ModelLoaderFactory<GlideUrl, InputStream> {

    companion object {
        /**
         * The client is created on the first call and reused after that; Kotlin's default lazy is
         * synchronized, so concurrent first calls still get one instance.
         */
        fun getDefaultClient(): Call.Factory {
            return clientLazy.value
        }

        // Shared client used when no client was passed in
        private val clientLazy = lazy { OkHttpClient() }
    }

    /**
     * Only the application context is stored, so loaders built later never hold a shorter-lived
     * Context.
     */
    private val context: Context = context.applicationContext
    private var client: Call.Factory? = client

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
        // The null check runs on each build, so the default client is created only when a null
        // client was given.
        return OkHttpUrlLoader(context, client ?: getDefaultClient())
    }

    override fun teardown() {
        // empty
    }
}
