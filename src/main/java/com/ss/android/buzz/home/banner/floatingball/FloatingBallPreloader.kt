/*
 * Downloads the feed entrance image named by NearbySpModel.feedEntranceConfig into a fixed cache
 * folder, and tells a view where to load it from. init stores the stub and calls preloadImage,
 * which waits 3000 ms on a background pool and downloads only when preloading is enabled.
 * getCachedImagePath later returns the downloaded file if there is one and the remote URL if not.
 */
package com.ss.android.buzz.home.banner.floatingball

import android.content.Context
import android.view.ViewStub
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.NearbySpModel
import com.ss.android.buzz.findActivity
import com.ss.android.framework.image.manager.ImageDownloadHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object FloatingBallPreloader {
    private var viewStubRef: WeakReference<ViewStub>? = null
    fun init(diwaliFeedEntranceView: ViewStub, context: Context?) {
        viewStubRef = WeakReference(diwaliFeedEntranceView)
        preloadImage(context)
    }

    fun clearViewStub() {
        this.viewStubRef = null
    }

    private fun loadImage() {
        ImageDownloadHelper.getInstance(BaseApplication.getInst()).downloadImageWithPermission(
            null,
            NearbySpModel.feedEntranceConfig.value.imageUrl,
            saveDir = getCachePath(),
            checkPermission = true
        )
    }

    /**
     * loadImage writes to this folder under the app cache dir and getCachedImagePath reads from
     * it, so both must use this same path.
     */
    private fun getCachePath(): String {
        return BaseApplication.getInst().cacheDir.absolutePath + "/diwali"
    }

    /**
     * Returns a local absolute path when a cached file exists for the current URL, and otherwise
     * the URL itself, so the caller can load either form.
     */
    fun getCachedImagePath(): String {
        var imageUrl = NearbySpModel.feedEntranceConfig.value.imageUrl
        ImageDownloadHelper.getInstance(BaseApplication.getInst())
            .getCachedFile(imageUrl, getCachePath())?.let {
                val path = it.absolutePath
                if (!path.isNullOrEmpty()) {
                    return path
                }
            }
        return imageUrl
    }

    private fun preloadImage(context: Context?) {
        // Nothing is downloaded without a context that resolves to an activity, and preloadEnabled
        // is read only once the coroutine runs, not at init.
        context ?: return
        findActivity(context) ?: return
        CoroutineScope(ContextHelper.getCoroutineContext(context).plus(ThreadPools.background())).launch {
            if (!NearbySpModel.feedEntranceConfig.value.preloadEnabled) {
                return@launch
            }
            delay(3000)
            loadImage()
        }
    }

}
