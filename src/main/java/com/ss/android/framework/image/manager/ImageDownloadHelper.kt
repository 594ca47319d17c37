/*
 * Names, finds and downloads pictures in a folder under the public Pictures directory, naming each
 * file by a hash of its url or key plus an image extension. A single process-wide instance holds
 * that folder path, and the callback from ImageConfig gets onInit right after the path is set.
 * Most download paths go through downloadImageWithPermission, which checks or requests the storage
 * permission. It then hands off to downloadToDir, which returns an existing file at once or
 * forwards each ImageService callback to the caller's DownloadCallback. Under scoped storage the
 * downloadImage* entry points use fetchToCache instead, where ImageLoader fetches a file and
 * FileDownloadListener stores it through saveFileWithGif.
 */
package com.ss.android.framework.image.manager

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Environment
import com.bytedance.common.utility.HashUtils
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.storagewrapper.lib.utils.isScopedStorage
import com.bytedance.i18n.storagewrapper.lib.utils.saveFileWithGif
import com.ss.android.application.app.permission.AppPermissions
import com.ss.android.framework.AppInit
import com.ss.android.framework.image.ImageConfig
import com.ss.android.framework.image.ImageListener
import com.ss.android.framework.image.service.DownloadCallback
import com.ss.android.framework.image.service.ImageService
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.listener.FileListener
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.utils.kit.file.MediaTypeUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageDownloadHelper private constructor(
    private val context: Context,
    private val callback: ImageListener<ImageDownloadHelper>?
) {

    /**
     * Absolute path of the folder that files go to when no folder is passed; set once in init and
     * changeable through setDefaultPictureDownloadDir.
     */
    lateinit var defaultPictureDownloadDir: String
        private set

    init {
        // With an empty name the folder is the public Pictures directory itself, and it is set
        // before onInit so the listener can read it or replace it.
        setDefaultPictureDownloadDir("")
        callback?.onInit(this)
    }

    companion object {
        const val TAG = "ImageDownloadHelper"

        @Volatile
        private var instance: ImageDownloadHelper? = null

        @JvmStatic
        fun getInstance(context: Context): ImageDownloadHelper {
            // Double-checked locking: the unlocked check skips the lock once built, and @Volatile
            // makes the finished instance visible to other threads; only the first call's context
            // is used, and then only as its application context.
            if (instance == null) {
                synchronized(ImageDownloadHelper::class.java) {
                    if (instance == null) {
                        instance = ImageDownloadHelper(
                            context.applicationContext,
                            ServiceFactory.getServiceOrNull(ImageConfig::class.java) as ImageListener<ImageDownloadHelper>?
                        )
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Resolves dir under the public Pictures directory, creating it only when storage is writable
     * and it is missing; the path is recorded even if the folder could not be made.
     */
    fun setDefaultPictureDownloadDir(dir: String) {
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath,
            dir)
        if (AppIntentFactory.isExternalStorageWritable() && !file.exists()) {
            file.mkdirs()
        }
        this.defaultPictureDownloadDir = file.absolutePath
    }


    /**
     * A null dir means the default folder; the file name comes from buildFileName, so the same url
     * always maps to the same file.
     */
    fun getCachedFile(url: String?, dir: String?): File? {
        if (url.isNullOrEmpty()) return null
        val targetFile = File(dir ?: defaultPictureDownloadDir, buildFileName(url))
        return if (targetFile.exists()) targetFile else null
    }

    fun hasCachedFile(url: String?, dir: String? = null): Boolean {
        val file = getCachedFile(url, dir)
        return file != null && file.exists()
    }

    /**
     * Whether the picture saved under key is in the download folder, as the file [getFilePath] names.
     */
    fun isDownloaded(key: String): Boolean = hasCachedFile(key)

    /**
     * Same value as defaultPictureDownloadDir.
     */
    fun downloadDir(): String = defaultPictureDownloadDir

    /**
     * The name of the file that the picture saved under key has in [downloadDir].
     */
    fun getFilePath(key: String): String = buildFileName(key)

    /**
     * Downloads url into [downloadDir] as the file of key, asking for the storage permission when
     * it is missing and global is false.
     */
    fun download(activity: Activity?, url: String, key: String, callback: DownloadCallback?, global: Boolean) {
        // global skips the permission check, and withPermission is true, so a prompt is shown when
        // the permission is missing, global is false and activity is not null.
        downloadImageWithPermission(activity, url, key, defaultPictureDownloadDir, callback, global, true)
    }

    /**
     * When dstFileName is given it is used as-is, with no hashing or extension; an existing file
     * is returned without any network call.
     */
    @Throws(Exception::class)
    fun getOrDownloadFile(url: String?, dstDir: String? = null, dstFileName: String? = null): File? {
        if (url.isNullOrEmpty()) return null
        val targetDir = dstDir ?: defaultPictureDownloadDir
        val targetFileName = dstFileName ?: buildFileName(url)
        val targetFile = File(targetDir, targetFileName)
        if (targetFile.exists()) return targetFile
        return ImageService.getInstance().downloadSync(url, targetDir, targetFileName)
    }

    /**
     * Picks the extension from the file content first, then from the suffix of [url].
     */
    private fun guessImageExtension(filePath: String? = null, url: String? = null): String {
        // .jpg is both the default and the fallback for any content type other than PNG or GIF.
        var fileExtension = ".jpg"
        if (url == null && filePath == null) {
            return fileExtension
        }
        try {
            // buildFileName passes only url, so filePath is null here; if this throws, the catch
            // keeps .jpg.
            val imageType = FileUtils.getImageType(filePath)
            fileExtension = when (imageType) {
                FileUtils.ImageType.PNG -> ".png"
                FileUtils.ImageType.GIF -> ".gif"
                else -> ".jpg"
            }
            if (FileUtils.ImageType.UNKNOWN != imageType) {
                return fileExtension
            }
            if (url.isNullOrEmpty().not()) {
                val index = url!!.lastIndexOf('.')
                if (isValidDotIndex(index, url)) {
                    val suffix = url.substring(index)
                    if (suffix.endsWith(".jpg", true)
                        || suffix.endsWith(".jpeg", true)
                        || suffix.endsWith(".png", true)
                        || suffix.endsWith(".gif", true)
                        || suffix.endsWith(".bmp", true)
                    ) {
                        fileExtension = suffix
                    }
                }
            }
        } catch (e: Exception) {
            // keep the extension found so far
        }
        return fileExtension
    }

    private fun isValidDotIndex(index: Int, url: String): Boolean {
        // Rejects a dot at the start or as the last character, so the suffix always has at least
        // one character after the dot.
        return index > 0 && index + 1 < url.length
    }

    fun buildFileName(url: String): String {
        // The hash keeps names free of url characters, and the extension is chosen from the url,
        // not from the content.
        return HashUtils.hash(url) + guessImageExtension(url = url)
    }

    /**
     * Downloads into saveDir; with checkPermission, only while the storage permission is granted.
     */
    fun downloadImageWithPermission(activity: Activity?, url: String?, saveDir: String, checkPermission: Boolean) =
        downloadImageWithPermission(activity, url, url, saveDir, null, !checkPermission)

    /**
     * As above, but with a callback; checkPermission true means global false, and withPermission
     * defaults to false, so a missing permission fails without a prompt.
     */
    fun downloadImageWithPermission(activity: Activity?, url: String?, dirPath: String, callback: DownloadCallback?, checkPermission: Boolean) =
        downloadImageWithPermission(activity, url, url, dirPath, callback, !checkPermission)

    fun downloadImageWithPermission(activity: Activity?, url: String?, localPath: String? = url,
                                    downloadDir: String, callback: DownloadCallback? = null, global: Boolean, withPermission: Boolean = false) {
        // onStart is not sent for an empty url; the caller only gets onFailed.
        if (url.isNullOrEmpty()) {
            callback?.onFailed(url, Exception("url is empty"))
            return
        }
        // 5 is the storage permission
        if (global || AppPermissions.hasPermission(5)) {
            downloadToDir(url, downloadDir, localPath, callback)
        } else if (activity != null && withPermission) {
            AppPermissions.requestPermissions(activity, object : PermissionCallback {
                override fun onGranted() {
                    downloadToDir(url, downloadDir, localPath, callback)
                }

                override fun onDenied(permission: List<String>) {
                    callback?.onFailed(url, Exception("storage permission is deny"))
                }
            }, 5)
        } else {
            callback?.onFailed(url, Exception("fail tp access storage permission"))
        }
    }

    /**
     * Under scoped storage localPath is ignored and the file always goes to the default folder,
     * named from url.
     */
    fun downloadImageToDir(activity: Activity?, url: String?, localPath: String?, callback: DownloadCallback?, withPermission: Boolean) {
        if (isScopedStorage()){
            fetchToCache(url, callback)
        } else {
            downloadImageWithPermission(activity, url, localPath, defaultPictureDownloadDir, callback, false, withPermission)
        }
    }

    fun downloadImage(activity: Activity?, url: String?, callback: DownloadCallback?, withPermission: Boolean) {
        if (isScopedStorage()){
            fetchToCache(url, callback)
        } else {
            downloadImageWithPermission(activity, url, null, defaultPictureDownloadDir, callback, false, withPermission)
        }
    }

    /**
     * Has the same body as downloadImage.
     */
    fun downloadImageToDefaultDir(activity: Activity?, url: String?, callback: DownloadCallback?, withPermission: Boolean) {
        if (isScopedStorage()){
            fetchToCache(url, callback)
        } else {
            downloadImageWithPermission(activity, url, null, defaultPictureDownloadDir, callback, false, withPermission)
        }
    }

    fun saveImageToGallery(isGIF: Boolean, originFile: File, downloadCallback: DownloadCallback?) {
        // GIFs get a time-based name, so saving the same GIF twice gives two files; other files
        // are named by hashing the source file's name.
        val fileName = if (isGIF) System.currentTimeMillis().toString() + ".gif" else buildFileName(originFile.name)
        val file = File(defaultPictureDownloadDir, fileName)
        // Saving runs on the ThreadPools dispatcher, so the callback is called there and not on
        // the caller's thread.
        CoroutineScope(ThreadPools.dispatcher()).launch {
            val result =
                saveFileWithGif(ArticleBaseBuildConfig.sApplication, originFile, fileName, ArticleBaseBuildConfig.APP_NAME, isGIF)
            if (result != null) {
                // The file reported is built from defaultPictureDownloadDir and fileName, not
                // taken from what saveFileWithGif returned.
                downloadCallback?.onSuccess(file)
            } else {
                downloadCallback?.onFailed("", null)
            }
        }
    }

    /**
     * Receives the ImageLoader result for fetchToCache and saves it under fileName, reporting file
     * on success.
     */
    class FileDownloadListener(
        private val fileName: String,
        private val callback: DownloadCallback?,
        private val url: String?,
        private val file: File
    ) : FileListener {

        override fun onDrawableLoaded(drawable: Drawable?) {
            super.onDrawableLoaded(drawable)
        }


        override fun onLoadSuccess(resource: File, isCached: Boolean, imageRequestInfo: ImageRequestInfo?) {
            CoroutineScope(ThreadPools.dispatcher()).launch {
                // GIF is detected from the file content, not the url, so a GIF served under a .jpg
                // url is still saved as a GIF.
                val isGIF = withContext(ThreadPools.dispatcher()) {
                    val type =
                        MediaTypeUtils.getFileType(resource)
                    type == MediaTypeUtils.FileType.GIF87A || type == MediaTypeUtils.FileType.GIF89A

                }
                val saveResult = saveFileWithGif(
                    AppInit.sApplication, resource, fileName, ArticleBaseBuildConfig.APP_NAME, isGIF
                )
                if (saveResult == null) {
                    callback?.onFailed(url, null)
                } else {
                    callback?.onSuccess(file)
                }
            }
        }

        /**
         * Failures always pass a null throwable.
         */
        override fun onLoadFailed(isCached: Boolean, imageRequestInfo: ImageRequestInfo?) {
            callback?.onFailed(url, null)
        }
    }


    private fun fetchToCache(url: String?, callback: DownloadCallback?) {
        // onStart is sent before the url check, so an empty url gives onStart then onFailed.
        callback?.onStart(url)
        if (url.isNullOrEmpty()) {
            callback?.onFailed(url, Exception("url is empty"))
            return
        }
        val localPath = buildFileName(url)
        val targetFile = File(defaultPictureDownloadDir, localPath)
        // An existing file of the same hashed name counts as done, and nothing is loaded.
        if (targetFile.exists()) {
            callback?.onSuccess(targetFile)
        } else {
            val listener = FileDownloadListener(
                localPath, callback, url, targetFile
            )
            ImageLoader.getInstance().newRequest()
                .asFile().load(url).listener(listener).submit()
        }
    }


    private fun downloadToDir(url: String, dstDir: String?, localPath: String?, callback: DownloadCallback?) {
        // Callers that pass localPath equal to url get the same name as when localPath is null.
        val fileName = if (localPath != null) buildFileName(localPath) else buildFileName(url)
        val targetDir = dstDir?.let {
            val dirPath = File(dstDir)
            // A missing target folder is created before the download; a null dstDir falls back to
            // the default folder without this step.
            if (dirPath.exists().not()) dirPath.mkdirs()
            dirPath.absolutePath
        } ?: defaultPictureDownloadDir
        val targetFile = File(targetDir, fileName)
        if (targetFile.exists()) {
            // An existing file is reported as a success without a download or any onStart or
            // onProgress.
            callback?.onSuccess(targetFile)
        } else {
            ImageService.getInstance()
                .downloadAsync(url, targetDir, fileName, object : DownloadCallback {
                    override fun onProgress(percent: Int) {
                        callback?.onProgress(percent)
                    }

                    override fun onStart(url: String?) {
                        callback?.onStart(url)
                    }

                    override fun onSuccess(file: File) {
                        // Only files whose parent path equals the default folder's path string are
                        // passed to the media scanner; other folders are not scanned.
                        if (defaultPictureDownloadDir == file.parent){
                            AppIntentFactory.notifyMediaScanner(context, file.absolutePath)
                        }
                        callback?.onSuccess(file)
                    }

                    override fun onFailed(url: String?, throwable: Throwable?) {
                        callback?.onFailed(url, throwable)
                    }

                })
        }
    }
}
