package com.ss.android.framework.image

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.ss.android.buzz.BzImage
import com.ss.android.framework.image.manager.ImageDownloadHelper
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.network.threadpool.ThreadPools
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Loads a picture as a drawable for views that are drawn into a bitmap (the share watermarks): the
 * file is fetched into the cache, decoded, and shaped as the request asks (round or with rounded
 * corners). A picture that can't be had gives null.
 */
object ImageLoader {
    fun loadDrawableAsync(url: String?, context: Context): Deferred<Drawable?> =
        loadAsync(url, context, ImageRequestBuilder())

    fun loadDrawable(url: String?, context: Context, builder: ImageRequestBuilder): Deferred<Drawable?> =
        loadAsync(url, context, builder)

    fun load(url: String?, context: Context, builder: ImageRequestBuilder): Deferred<Drawable?> =
        loadAsync(url, context, builder)

    fun load(image: BzImage?, context: Context, builder: ImageRequestBuilder): Deferred<Drawable?> =
        loadAsync(image, context, builder)

    fun loadAsync(image: BzImage?, context: Context, builder: ImageRequestBuilder): Deferred<Drawable?> =
        loadAsync(image?.urlList?.firstOrNull()?.url ?: image?.uri, context, builder)

    fun loadAsync(url: String?, context: Context, builder: ImageRequestBuilder): Deferred<Drawable?> =
        GlobalScope.async(ThreadPools.ioDispatcher()) {
            val bitmap = if (url.isNullOrEmpty()) null else ImageDownloadHelper.getInstance(context)
                .getOrDownloadFile(url, File(context.cacheDir, "watermark").path)
                ?.readBytes()
                ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            bitmap?.let {
                RoundedBitmapDrawableFactory.create(context.resources, it).apply {
                    isCircular = builder.isCircle
                    if (!builder.isCircle) {
                        cornerRadius = builder.corners.toFloat()
                    }
                }
            }
        }
}
