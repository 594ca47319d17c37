/*
 * Shows a toast made of a remote image, keeping a copy of each image in an external cache folder
 * under the hash of its URL. showToast and preloadImage look up the URL for a type in layer config
 * 254. They then either use the cached file or download it through ImageLoader, copy it into the
 * folder, and show it or only report the load. refreshImages deletes cached files that match no
 * configured URL and downloads the "local" image again if it is missing. Work runs in IO
 * coroutines that send failures to ErrorReporter, and outcomes are sent as ShareToastEvent
 * analytics.
 */
package com.ss.android.buzz.sharetoast

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.Gravity
import android.widget.ImageView
import android.widget.Toast
import com.bytedance.common.utility.HashUtils
import com.bytedance.common.utility.ScreenUtils
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.sdk.storage.utils.StoragePaths
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.send
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.toJson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

@ServiceBinding(ShareToastBridge::class)
object ShareToastManager : ShareToastBridge {
    /**
     * Every scope launched here adds this handler, so uncaught failures in those coroutines are
     * passed to ErrorReporter.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ErrorReporter.report(throwable)
    }

    /**
     * Recomputed on each access, and null when there is no external cache path.
     */
    private val imageFolder: File?
        get() = this.getFolderPath()?.let(::File)

    /**
     * Re-read on every access: the rule value is turned into JSON and parsed into
     * ShareToastConfig, and it is null when the rule or its value is missing.
     */
    private val config: ShareToastConfig?
        get() = LayerConfigManager.findRuleByLayerId(254)
            ?.value
            ?.let {
                GsonProvider
                    .get()
                    .fromJson(it.toJson(), ShareToastConfig::class.java)
            }

    private fun getFolderPath(): String? {
        val cachePath = StoragePaths.getExternalCacheParentPath(ArticleBaseBuildConfig.sApplication)
        // An empty path gives null, which fetchImage reports as "nofolder"; for example, "/cache"
        // becomes "/cache/toastImage/", with a trailing slash.
        return if (cachePath.isEmpty()) {
            null
        } else {
            "$cachePath/toastImage/"
        }
    }

    /**
     * The hash is used as the cache file name, which lets refreshImages match files on disk to
     * configured URLs by name alone.
     */
    private fun toFileName(url: String): String? {
        return HashUtils.hash(url)
    }

    /**
     * The folder path already ends in "/", so the hashed name is appended directly.
     */
    private fun getImageFile(url: String) = this.getFolderPath()
        ?.let { File(it + this.toFileName(url)) }

    /**
     * Only the first entry of each urlList is used, and an unknown type gives null, so the callers
     * do nothing.
     */
    private fun getUrlForType(type: String): String? {
        return this.config?.let {
            when (type) {
                "local" -> it.local?.urlList?.firstOrNull()?.url
                "zplan" -> it.zplan?.urlList?.firstOrNull()?.url
                "luckydraw" -> it.luckydraw?.urlList?.firstOrNull()?.url
                "seckill" -> it.seckill?.urlList?.firstOrNull()?.url
                else -> null
            }
        }
    }

    private fun scaleBitmap(context: Context, originBitmap: Bitmap): Bitmap {
        val paddingWidth = ScreenUtils.dipToPx(context, 40f)
        // The target is the screen width minus 40dp on each side; for a 1080px screen at 3x
        // density that is 840px, so a 1200px-wide image gets scale 0.7.
        val scale: Float =
            (ScreenUtils.getScreenWidth(context) - paddingWidth * 2).toFloat() / originBitmap.width.toFloat()


        // Images already narrower than the target are returned as they are and never enlarged.
        if (scale > 1) {
            return originBitmap
        }

        val matrix = Matrix()
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(
            originBitmap,
            0,
            0,
            originBitmap.width,
            originBitmap.height,
            matrix,
            true
        )
    }

    private fun showImage(file: File?, url: String, event: ShareToastEvent) {
        fetchImage(file, url, true, event)
    }

    private fun loadImage(file: File?, url: String, event: ShareToastEvent) {
        fetchImage(file, url, false, event)
    }

    private fun fetchImage(
        file: File?,
        url: String,
        show: Boolean,
        event: ShareToastEvent
    ) {
        // A null file means no cache folder exists, so the event is sent without any download.
        if (file == null) {
            event.errorMessage = "nofolder"
            event.send()
            return
        }
        // Taken before the download starts, so download time counts against displayToast's
        // three-second window.
        val startTime = System.currentTimeMillis()
        ImageLoader.getInstance().newRequest()
            .asFile()
            .load(url)
            .into(object : DrawableCallback<File> {
                override fun onResourceReady(
                    resource: File,
                    isFromCache: Boolean,
                    imageRequestInfo: ImageRequestInfo?
                ) {
                    // The file copy, bitmap decoding and scaling are moved onto the IO pool.
                    CoroutineScope(ThreadPools.io() + exceptionHandler).launch {
                        imageFolder?.let {
                            if (!it.exists()) {
                                it.mkdirs()
                            }
                            // The folder is created first so the copy has a place to go, and
                            // overwrite=true replaces any file already at that path.
                            resource.copyTo(file, true)
                        }
                        if (show) {
                            displayToast(resource, event, startTime)
                        } else {
                            event.success = 1
                            event.send()
                        }
                    }
                }
            }).submit()
    }

    /**
     * Decoding and scaling run on the caller's dispatcher, and only building the toast switches to
     * main; the default startTime suits a file that is already cached.
     */
    suspend fun displayToast(
        file: File,
        event: ShareToastEvent,
        startTime: Long = System.currentTimeMillis()
    ) {
        val context = ArticleBaseBuildConfig.sApplication
        val imageBitmap = BitmapFactory.decodeFile(file.toString())
        val scaledBitmap = scaleBitmap(context, imageBitmap)
        // Only show the toast if it is still within three seconds of the request
        if (System.currentTimeMillis() - startTime < 3000) {
            withContext(ThreadPools.main()) {
                val toast = Toast(context)
                val imageView = ImageView(context)
                imageView.setImageBitmap(scaledBitmap)
                toast.view = imageView
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0)
                toast.duration = Toast.LENGTH_LONG
                toast.show()

                event.success = 1
                event.send()
            }
        }
    }

    fun refreshImages() {
        CoroutineScope(ThreadPools.io() + exceptionHandler).launch {
            val config = this@ShareToastManager.config
            // Holds the hashed names of the four configured URLs, and these are the files kept in
            // the folder.
            val fileNames = ArrayList<String>()
            config?.local?.urlList?.firstOrNull()?.url?.let {
                this@ShareToastManager.toFileName(it)
            }?.let {
                fileNames.add(it)
            }
            config?.zplan?.urlList?.firstOrNull()?.url?.let {
                this@ShareToastManager.toFileName(it)
            }?.let {
                fileNames.add(it)
            }
            config?.luckydraw?.urlList?.firstOrNull()?.url?.let {
                this@ShareToastManager.toFileName(it)
            }?.let {
                fileNames.add(it)
            }
            config?.seckill?.urlList?.firstOrNull()?.url?.let {
                this@ShareToastManager.toFileName(it)
            }?.let {
                fileNames.add(it)
            }
            // Any file whose name is not in fileNames is deleted, so a null config empties the
            // folder.
            this@ShareToastManager.imageFolder?.let {
                if (it.exists()) {
                    it.listFiles().forEach { file ->
                        if (!fileNames.contains(file.name)) {
                            file.delete()
                        }
                    }
                }
            }
            // Only the "local" image is downloaded ahead of time here, and only when it is not
            // cached.
            config?.local?.urlList?.firstOrNull()?.url?.let {
                val file = getImageFile(it)
                if (file == null || !file.exists()) {
                    val event = ShareToastEvent()
                    event.type = "load"
                    loadImage(file, it, event)
                }
            }
        }
    }

    /**
     * A cached image is shown at once as "show"; otherwise it is downloaded and then shown as
     * "load_and_show".
     */
    override fun showToast(type: String) {
        CoroutineScope(ThreadPools.io() + exceptionHandler).launch {
            getUrlForType(type)?.let {
                val file = getImageFile(it)
                val event = ShareToastEvent()
                if (file == null || !file.exists()) {
                    event.type = "load_and_show"
                    showImage(file, it, event)
                } else {
                    event.type = "show"
                    displayToast(file, event)
                }
            }
        }
    }

    /**
     * Downloads the image for the type only when it is not cached yet, without showing it.
     */
    override fun preloadImage(type: String) {
        CoroutineScope(ThreadPools.io() + exceptionHandler).launch {
            getUrlForType(type)?.let {
                val file = getImageFile(it)
                if (file == null || !file.exists()) {
                    val event = ShareToastEvent()
                    event.type = "load"
                    loadImage(file, it, event)
                }
            }
        }
    }

    /**
     * Fields are serialized under their SerializedName keys, and success stays 0 unless a load or
     * display completes.
     */
    class ShareToastEvent : JsonAsyncEvent() {
        @SerializedName("success")
        var success: Int = 0

        @SerializedName("type")
        var type: String = ""

        @SerializedName("error_message")
        var errorMessage: String = ""

        override fun getEventName(): String {
            return "rd_toast_image_event"
        }
    }
}
