package com.ss.android.framework.imageloader.glideloader.fetch

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.GlideModule
import com.bumptech.glide.request.RequestOptions
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.glideloader.AdaptiveDownsampleStrategy
import com.ss.android.framework.imageloader.glideloader.datafetcher.url.OkHttpUrlLoaderFactory
import com.ss.android.framework.imageloader.glideloader.datafetcher.urllist.OkHttpUrlListModelLoaderFactory
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * Registers the app's image fetchers on Glide each time Glide is set up (named in the manifest):
 * as the loader's builder does by default, an image's url list is fetched by OkHttpUrlListFetcher,
 * its urls in order; any other http url by datafetcher.url's OkHttpUrlLoader, ahead of Glide's own.
 * A request that asks for no other downsampling is decoded with AdaptiveDownsampleStrategy (the
 * loader's default strategy): no larger than the screen.
 */
class ImageLoaderGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDefaultRequestOptions(RequestOptions().downsample(AdaptiveDownsampleStrategy.getInstance()))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient = OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()
        registry.append(ImageUrlList::class.java, InputStream::class.java, OkHttpUrlListModelLoaderFactory(context, okHttpClient))
        registry.prepend(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoaderFactory(context, okHttpClient))
    }
}
