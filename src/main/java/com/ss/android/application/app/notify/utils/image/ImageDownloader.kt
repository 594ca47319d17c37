/*
 * Turns one image URL into a Deferred ImageResult, started as a child of the caller's scope on the
 * main-thread dispatcher. The loader is asked for a bitmap, and the result holds either the URL
 * and bitmap or the URL, no bitmap and an exception. The function returns once the work is
 * started, and callers get the image only by awaiting the Deferred.
 */
@file:JvmName("ImageDownloader")

package com.ss.android.application.app.notify.utils.image

import android.content.Context
import android.graphics.Bitmap
import com.bytedance.i18n.business.framework.push.notification.image.api.ImageResult
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun loadImageAsync(scope: CoroutineScope,
                           context: Context,
                           url: String): Deferred<ImageResult> = scope.async(ThreadPools.main()) {
    // The image loader starts its loads on the main thread.
    // suspendCoroutine bridges the callback API, and the coroutine resumes from whichever callback
    // fires first.
    suspendCoroutine<ImageResult> { cnt ->
        ImageLoader.getInstance().with(context)
            .asBitmap()
            .load(url)
            .into(object : DrawableCallback<Bitmap> {
                // Resuming a continuation twice throws IllegalStateException, so this flag lets
                // only the first callback resume; any later success or failure is ignored.
                var called = false

                // A failure still resumes with a result tied to the URL, so awaiting callers get a
                // value with an exception instead of a thrown error.
                override fun onLoadFailed(errorDrawable: Boolean, requestInfo: ImageRequestInfo?) {
                    if (!called) {
                        cnt.resume(
                            ImageResult(
                                url,
                                null,
                                Exception("onLoadFailed")
                            )
                        )
                    }

                    called = true
                }

                override fun onResourceReady(resource: Bitmap, isFromMemCache: Boolean, requestInfo: ImageRequestInfo?) {
                    if (!called) {
                        cnt.resume(ImageResult(url, resource))
                    }
                    called = true
                }

            })
            .submit()
    }
}
