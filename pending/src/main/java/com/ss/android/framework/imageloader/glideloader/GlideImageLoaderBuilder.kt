/*
 * Builds the Glide-backed image loader from an ImageLoaderOption. build configures a GlideBuilder,
 * initializes Glide with it, registers the view tag id and the network model loaders, and then
 * publishes the result in ImageLoaderHolder.holder. This order matters because
 * registerModelLoaders reaches the registry through Glide.get, which should find the instance set
 * up by Glide.init. The option flags choose which loaders turn ImageUrlList and GlideUrl models
 * into InputStreams, and a loader for HeaderPreloadInputStream is appended in every case.
 */
package com.ss.android.framework.imageloader.glideloader

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ViewTarget
import com.ss.android.framework.imageloader.base.BaseImageLoader
import com.ss.android.framework.imageloader.base.ImageLoaderOption
import com.ss.android.framework.imageloader.base.ScreenSizeHolder
import com.ss.android.framework.imageloader.base.statistics.ClientType
import com.ss.android.framework.imageloader.base.model.HeaderPreloadInputStream
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.glideloader.datafetcher.header.HeaderPreloadLoaderFactory
import com.ss.android.framework.imageloader.glideloader.datafetcher.url.OkHttpUrlLoaderFactory
import com.ss.android.framework.imageloader.glideloader.datafetcher.url.UrlFetcherFactory
import com.ss.android.framework.imageloader.glideloader.datafetcher.urllist.OkHttpUrlListModelLoaderFactory
import com.ss.android.framework.imageloader.glideloader.datafetcher.urllist.UrlListModelLoaderFactory
import com.ss.android.framework.imageloader.glideloader.fetch.ImageStatisticsListeners
import com.ss.android.framework.imageloader.glideloader.fetch.OkHttpUrlLoader
import com.ss.android.framework.imageloader.glideloader.fetch.RetrofitUrlLoader
import id.co.quavinia.R
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

class GlideImageLoaderBuilder(val imageLoaderOption: ImageLoaderOption) {

    /**
     * Created at most once, on the first read of diskCache. Kotlin's default lazy is synchronized,
     * so the Glide disk-cache factory and any other reader share one instance.
     */
    private val diskCacheLazy = lazy { createDiskCache() }
    val diskCache: DiskCache
        get() {
            return diskCacheLazy.value
        }

    fun build(): BaseImageLoader {
        val glideBuilder = createGlideBuilder()
        try {
            // A failure here is only printed; the registration steps after it still run against
            // whatever instance Glide.get returns.
            Glide.init(imageLoaderOption.context, glideBuilder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        registerViewTargetTag()

        registerModelLoaders()
        // The holder is given this builder; the same object is stored in the static field and
        // returned.
        ImageLoaderHolder.holder = ImageLoaderHolder(this)
        return ImageLoaderHolder.holder
    }

    private fun createDiskCache(): DiskCache {
        val cacheDir = imageLoaderOption.diskCacheDir
        // A null diskCacheSize falls back to BaseImageLoader.MAX_DISK_CACHE_SZIE; the directory is
        // taken straight from the option.
        val cacheSize =
            imageLoaderOption.diskCacheSize ?: BaseImageLoader.MAX_DISK_CACHE_SZIE
        return DiskLruCacheWrapper.create(cacheDir, cacheSize)
    }

    private fun createGlideBuilder(): GlideBuilder {
        val glideBuilder = GlideBuilder()
        glideBuilder.a(if (imageLoaderOption.isLowMemoryDevice) 3 else 6)
            .a(imageLoaderOption.memoryConfig)
            .setDiskCache(object : DiskCache.Factory {
                override fun build(): DiskCache {
                    return diskCache
                }
            })
        // Without memoryCacheSize, no memory cache is set here and Glide keeps its own default.
        imageLoaderOption.memoryCacheSize?.let {
            glideBuilder.setMemoryCache(LruResourceCache(it))
        }
        // diskCacheOption supplies both the bitmap-pool size, used only when its size is non-null,
        // and the thread count of the "disk-cache" executor. If the whole option is null, neither
        // is overridden.
        imageLoaderOption.diskCacheOption?.let {
            it.size?.let {
                glideBuilder.setBitmapPool(LruBitmapPool(it))
            }
            glideBuilder.setDiskCacheExecutor(
                GlideExecutor.newDiskCacheExecutor(
                    it.threads,
                    "disk-cache",
                    GlideExecutor.UncaughtThrowableStrategy.DEFAULT
                )
            )
        }

        val size = ScreenSizeHolder.screenSize
        // The unchecked cast lets the single ImageStatisticsListeners object be passed as a
        // listener for any resource type.
        glideBuilder.a(ImageStatisticsListeners as RequestListener<Any>)
        glideBuilder.b(imageLoaderOption.decodeFormat)
            .c(imageLoaderOption.requestFormat)
            .a(size, size)

        return glideBuilder
    }

    private fun registerViewTargetTag() {
        try {
            // This is the tag that GlideImageLoader reads in clearRequest, pauseView and
            // hasRequest. Glide refuses to change the tag id once it is set or after a ViewTarget
            // exists, so such an error is routed to the option's exceptionCallback instead of
            // failing build.
            ViewTarget.setTagId(R.id.glide_custom_view_target_tag)
        } catch (e: Exception) {
            imageLoaderOption.exceptionCallback?.onException(e)
        }
    }

    private fun registerModelLoaders() {
        // useOkHttp takes precedence: useOkHttpWithClient is consulted only when useOkHttp is
        // false. Only the last two branches also take over GlideUrl loading.
        if (imageLoaderOption.useOkHttp) {
            if (imageLoaderOption.useCustomClient) {
                // This client has 20-second connect, read and write timeouts, runs its calls on
                // customExecutor through an OkHttp Dispatcher, and passes every call through
                // ImageLoaderInterceptor.
                val okHttpClient =
                    OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .dispatcher(Dispatcher(imageLoaderOption.customExecutor))
                        .addInterceptor(ImageLoaderInterceptor(imageLoaderOption)).build()
                Glide.get(imageLoaderOption.context).registry
                    .append(
                        ImageUrlList::class.java, InputStream::class.java,
                        OkHttpUrlLoader.OkHttpUrlLoaderFactory(okHttpClient)
                    )
            } else {
                // Without a custom client, ImageUrlList models go to the Retrofit-based loader,
                // and no OkHttpClient is built here.
                Glide.get(imageLoaderOption.context).registry
                    .append(
                        ImageUrlList::class.java, InputStream::class.java,
                        RetrofitUrlLoader.RetrofitUrlLoaderFactory()
                    )
            }
        } else if (imageLoaderOption.useOkHttpWithClient) {
            // A null clientType falls back to ClientType.CORNET for both factories, which also
            // share the option's context and clientProvider.
            Glide.get(imageLoaderOption.context).registry
                .append(
                    ImageUrlList::class.java, InputStream::class.java,
                    UrlListModelLoaderFactory(
                        imageLoaderOption.context,
                        imageLoaderOption.clientType
                            ?: ClientType.CORNET,
                        imageLoaderOption.clientProvider
                    )
                )
            // prepend places this factory ahead of the loaders already registered for GlideUrl to
            // InputStream, including Glide's default HTTP loader, so it is tried first. append
            // adds the ImageUrlList loaders after any existing ones.
            Glide.get(imageLoaderOption.context).registry
                .prepend(
                    GlideUrl::class.java,
                    InputStream::class.java,
                    UrlFetcherFactory(
                        imageLoaderOption.context,
                        imageLoaderOption.clientType
                            ?: ClientType.CORNET, imageLoaderOption.clientProvider
                    )
                )
        } else {
            // Same timeouts and interceptor as the custom branch, but dispatched on the option's
            // executor. One client is shared by the ImageUrlList and GlideUrl loaders below.
            val okHttpClient =
                OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .dispatcher(Dispatcher(imageLoaderOption.executor))
                    .addInterceptor(ImageLoaderInterceptor(imageLoaderOption))
                    .build()
            Glide.get(imageLoaderOption.context).registry
                .append(
                    ImageUrlList::class.java,
                    InputStream::class.java,
                    OkHttpUrlListModelLoaderFactory(imageLoaderOption.context, okHttpClient)
                )
            Glide.get(imageLoaderOption.context).registry
                .prepend(
                    GlideUrl::class.java, InputStream::class.java,
                    OkHttpUrlLoaderFactory(imageLoaderOption.context, okHttpClient)
                )
        }
        // header preload stream loader
        Glide.get(imageLoaderOption.context).registry
            .append(
                HeaderPreloadInputStream::class.java,
                InputStream::class.java,
                HeaderPreloadLoaderFactory(imageLoaderOption.context)
            )
    }

}
