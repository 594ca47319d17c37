package com.ss.android.framework.imageloader.base

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ss.android.framework.AppInit
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.db.CropLocationInfo
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.listener.FileListener
import com.ss.android.framework.imageloader.base.request.BitmapRequest
import com.ss.android.framework.imageloader.base.request.ImageRequest2
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.function.Supplier

/**
 * The app's image loader. Requests go through Glide with the application context, so they live
 * as long as the app, not a page.
 */
class ImageLoader private constructor(private val context: Context) {

    companion object {
        private val INSTANCE by lazy { ImageLoader(AppInit.appContext) }

        @JvmStatic
        fun getInstance(): ImageLoader = INSTANCE

        @JvmStatic
        fun get(): ImageLoader = INSTANCE

        /**
         * Creates the loader at start (on the start's background thread). Glide behind it is set up
         * by init, from the idle ImageLoaderInitTask on the main thread, or on its first use.
         */
        @JvmStatic
        fun initialize() {
            getInstance()
        }

        /**
         * The loader, handed out when first asked for.
         */
        // (no Java static getter: Java's getInstance() is the loader itself)
        val instance = Holder()
    }

    // The loader's holder: get() and getLoader() both hand it out.
    class Holder : Supplier<ImageLoader> {
        override fun get(): ImageLoader = getInstance()
        fun getLoader(): ImageLoader = getInstance()
    }

    /**
     * Sets up Glide (its caches and the image pools) now, so the first image does not wait for it.
     */
    fun init(context: Context) {
        Glide.get(context.applicationContext)
    }

    fun newRequest(): RequestLoader = GlideRequestLoader(Glide.with(context))

    /**
     * The loader of one page's requests, paused and resumed with it.
     */
    fun getRequestLoader(activity: Activity): RequestLoader = GlideRequestLoader(Glide.with(activity), activity)

    /**
     * A request that draws into a view of the given context's page.
     */
    fun with(context: Context): ImageRequestBuilder = ImageRequestBuilder(Glide.with(context))

    /** The builders' other name for with(context). */
    fun from(context: Context): ImageRequestBuilder = with(context)

    /**
     * A request that draws into a view, loaded as long as the view's page is.
     */
    fun with(view: View): ImageRequestBuilder = ImageRequestBuilder(Glide.with(view))

    /**
     * A request that draws into a view, loaded as long as the fragment is.
     */
    fun with(fragment: Fragment): ImageRequestBuilder = ImageRequestBuilder(Glide.with(fragment))

    /**
     * The file Glide's disk cache holds for the url, or null when the url was never downloaded.
     * Only the cache is read (on a loader thread, since Glide waits there), never the network.
     */
    fun getCachedFile(url: String?): File? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return cachedFile(url)
    }

    private fun cachedFile(model: Any): File? {
        val future = Glide.with(context).asFile().load(model).onlyRetrieveFromCache(true).submit()
        return try {
            cacheReader.submit<File?> { future.get() }.get()
        } catch (e: ExecutionException) {
            null
        } finally {
            Glide.with(context).clear(future)
        }
    }

    /**
     * The cached file of the url's image, null when it was never downloaded.
     */
    fun getCachedImage(url: String?): File? = getCachedFile(url)

    private val cacheReader = Executors.newSingleThreadExecutor()

    /**
     * The cached file of the image's first url that is cached, or null.
     */
    fun getCacheFile(urls: ImageUrlList?): File? {
        urls ?: return null
        // An image loaded as its url list is cached under the list.
        cachedFile(urls)?.let { return it }
        for (url in urls.urls) {
            getCachedFile(url)?.let { return it }
        }
        return null
    }

    /**
     * The region the image's thumbnails show, as the image server told it for the image's crop
     * key when the image was downloaded; null when it told none.
     */
    fun getCropLocationInfo(context: Context, urls: ImageUrlList?): CropLocationInfo? {
        val key = urls?.cropKey ?: return null
        return cropLocations[key]
    }

    /**
     * Drops the decoded images Glide holds in memory.
     */
    fun clearMemoryCache() {
        Handler(Looper.getMainLooper()).post { Glide.get(context).clearMemory() }
    }

    /**
     * The crop regions the image fetchers were told, by crop key.
     */
    val cropLocations: MutableMap<Any, CropLocationInfo> = ConcurrentHashMap()

    private class GlideRequestLoader(
        private val requestManager: RequestManager,
        private val page: Activity? = null
    ) : RequestLoader {
        override fun asFile(): ImageRequest2<File> = FileRequest(requestManager)

        override fun asBitmap(): BitmapRequest = GlideBitmapRequest(requestManager)

        override fun isVisible(): Boolean = !requestManager.isPaused

        override fun isReady(): Boolean = page == null || !(page.isFinishing || page.isDestroyed)

        override fun isAllowed(): Boolean = NetworkUtils.isNetworkAvailable(page ?: AppInit.appContext)

        override fun hasPending(): Boolean = requestManager.isPaused

        override fun pause() = requestManager.pauseRequests()

        override fun resume() = requestManager.resumeRequests()
    }

    /**
     * Glide decodes the image into a bitmap; one found in the memory or disk cache is reported as
     * cached.
     */
    private class GlideBitmapRequest(private val requestManager: RequestManager) : BitmapRequest {
        private var url: String? = null
        private var callback: BitmapLoadCallback? = null

        override fun load(url: String?): BitmapRequest {
            this.url = url
            return this
        }

        override fun listener(callback: BitmapLoadCallback?): BitmapRequest {
            this.callback = callback
            return this
        }

        override fun submit(): ImageRequestInfo {
            val info = BitmapSubmittedRequest(requestManager)
            val callback = callback
            callback?.onLoadStarted(null)
            info.target = requestManager.asBitmap().load(url).listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean
                ): Boolean {
                    callback?.onLoadFailed(false, info)
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    val cached = dataSource == DataSource.MEMORY_CACHE ||
                        dataSource == DataSource.DATA_DISK_CACHE ||
                        dataSource == DataSource.RESOURCE_DISK_CACHE
                    callback?.onLoadSuccess(resource, cached, info)
                    return false
                }
            }).submit()
            return info
        }
    }

    private class BitmapSubmittedRequest(private val requestManager: RequestManager) : ImageRequestInfo {
        var target: FutureTarget<Bitmap>? = null

        override fun release() {
            val t = target ?: return
            Handler(Looper.getMainLooper()).post { requestManager.clear(t) }
        }
    }

    /**
     * Glide downloads the image into its disk cache and gives that file; a file found in a cache
     * is reported as cached. The listener hears it on Glide's thread, the callback (into) on the
     * main thread, as a callback may build views from the file.
     */
    private class FileRequest(private val requestManager: RequestManager) : ImageRequest2<File> {
        private val mainHandler = Handler(Looper.getMainLooper())
        private var url: String? = null
        private var listener: FileListener? = null
        private var fileCallback: DrawableCallback<File>? = null

        override fun load(url: String?): ImageRequest2<File> {
            this.url = url
            return this
        }

        override fun listener(listener: FileListener?): ImageRequest2<File> {
            this.listener = listener
            return this
        }

        override fun into(callback: DrawableCallback<File>?): ImageRequest2<File> {
            fileCallback = callback
            return this
        }

        override fun submit(): ImageRequestInfo {
            val info = SubmittedRequest(requestManager)
            val callback = listener
            val fileCallback = fileCallback
            info.target = requestManager.asFile().load(url).listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean
                ): Boolean {
                    callback?.onLoadFailed(false, info)
                    fileCallback?.let { mainHandler.post { it.onLoadFailed(false, info) } }
                    return false
                }

                override fun onResourceReady(
                    resource: File, model: Any?, target: Target<File>?, dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    val cached = dataSource == DataSource.MEMORY_CACHE ||
                        dataSource == DataSource.DATA_DISK_CACHE ||
                        dataSource == DataSource.RESOURCE_DISK_CACHE
                    callback?.onLoadSuccess(resource, cached, info)
                    fileCallback?.let { mainHandler.post { it.onResourceReady(resource, cached, info) } }
                    return false
                }
            }).submit()
            return info
        }
    }

    private class SubmittedRequest(private val requestManager: RequestManager) : ImageRequestInfo {
        var target: FutureTarget<File>? = null

        // Glide clears targets on the main thread.
        override fun release() {
            val t = target ?: return
            Handler(Looper.getMainLooper()).post { requestManager.clear(t) }
        }
    }
}
