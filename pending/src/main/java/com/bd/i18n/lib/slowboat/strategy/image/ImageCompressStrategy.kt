/*
 * Prepares an image for upload by recording size metadata in the chain bean's extras and choosing
 * which file to send: an existing cached copy, a plain copy of the original, or a compressed copy
 * written to the repository's cache path. process runs on the repository dispatcher, fills extras,
 * calls compressImage, then sends timing and merged JSON to the UGC event reporter and analytics.
 * compressImage changes chainBean.extras in place while returning copies of the bean with a new
 * path, so the analytics event built afterwards sees the compression fields. retry hands its input
 * back unchanged.
 */
package com.bd.i18n.lib.slowboat.strategy.image

import com.bd.i18n.lib.slowboat.SlowBoatDebugLogger
import com.bd.i18n.lib.slowboat.UploadTaskListener
import com.bd.i18n.lib.slowboat.upload.ChainBean
import com.bd.i18n.lib.slowboat.core.SlowBoatSchedulerException
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.strategy.utils.UgcUploadEventReporter
import com.bd.i18n.lib.slowboat.utils.FileUtils2
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

class ImageCompressStrategy : UploadTaskListener {

    companion object {
    }

    /**
     * Extras are only filled when the path is valid; an invalid path still goes through
     * compressImage, which decides the outcome.
     */
    override suspend fun process(chainBean: ChainBean, onProgress: (Float) -> Unit):
        ChainBean {
        return withContext(UploadServiceLocator.dispatchers.getExecutors().dispatcher()) {
            SlowBoatDebugLogger.log("preUploadIntercept") {
                "Pre-upload intercept of ${chainBean.path}, id = ${chainBean.ugcId}"
            }
            val startTime = System.nanoTime()
            val f = File(chainBean.path)
            val isValid = FileUtils2.isValidPath(chainBean.path)
            if (isValid) {
                SlowBoatDebugLogger.log("preUploadIntercept") { "file is valid" }
                val videoSize = UploadServiceLocator.dispatchers.getRepository().getVideoId(chainBean.path)
                if(videoSize != null){
                    chainBean.extras.put("origin_width", videoSize.first)
                    chainBean.extras.put("origin_height", videoSize.second)
                }
                // Shifting right by 10 turns bytes into whole KiB, e.g. 5000 bytes becomes 4.
                chainBean.extras.put("origin_data_size", f.length().shr(10))
                chainBean.extras.put("compressed", 0)
                chainBean.extras.put("photo_quality", chainBean.quality)
            } else {
                SlowBoatDebugLogger.log("preUploadIntercept") { "file doesn't exist or invalid" }
            }
            // 需要透传的json
            val json = FileUtils2.mergeJson(JSONObject(), chainBean.extras)
            val result = compressImage(chainBean, json)
            // Nanoseconds divided by 1,000,000 give whole milliseconds, e.g. 2,500,000 ns becomes
            // 2.
            val duration = (System.nanoTime() - startTime) / 1000000
            UgcUploadEventReporter.reportUgcUpload(
                originPath = chainBean.path,
                resultPath = result.path,
                ugcId = chainBean.ugcId,
                scene = chainBean.scene,
                duration = duration,
                jsonObject = json
            )
            // 埋点参数直接使用上传过程中的extras
            UploadServiceLocator.dispatchers.getAnalytics()
                .track("rd_ugc_compress") {
                    // Merged after compressImage, so the event also carries compressed,
                    // compressed_width, compressed_height, bad_scale and compressed_data_size when
                    // they were set.
                    FileUtils2.mergeJson(this, chainBean.extras)
                }
            result
        }
    }

    suspend fun compressImage(chainBean: ChainBean, jsonEventExtra: JSONObject): ChainBean {
        SlowBoatDebugLogger.log("preUploadImage") {"$chainBean$jsonEventExtra"}
        val fileMD5OrTosKey = chainBean.path

        // check cache
        val hasCache = UploadServiceLocator.dispatchers.getRepository().hasCache(fileMD5OrTosKey)
        // The incoming path doubles as the cache key; with a cache entry, a still-valid path is
        // returned as is, otherwise the key is resolved through getTosKey and must give a valid
        // path or the task fails.
        val fPath = if (hasCache) {
            // 如果文件已有缓存且路径有效,那么直接返回该地址
            if (FileUtils2.isValidPath(fileMD5OrTosKey)) {
                return chainBean.copy(path = fileMD5OrTosKey)
            }
            val tosKey = UploadServiceLocator.dispatchers.getRepository().getTosKey(fileMD5OrTosKey)
            if (!FileUtils2.isValidPath(tosKey)) {
                throw SlowBoatSchedulerException(
                    777705,
                    "invalid_file",
                    "pre_upload"
                )
            }
            tosKey
        } else {
            chainBean.path
        }

        val cachePath = UploadServiceLocator.dispatchers.getRepository().getCachePath(fPath)
        val destFile = File(cachePath)
        // A valid file already at the cache path ends the work here, so compression is not
        // repeated.
        if (FileUtils2.isValidPath(cachePath)) {
            return chainBean.copy(path = cachePath)
        }
        // 实验开关,是否启用压缩
        val useOrigin = if (!UploadServiceLocator.dispatchers.getSettings().isCompressEnabled()) {
            true
        } else {
            UploadServiceLocator.dispatchers.getRepository().hasUploaded(fPath)
        }
        jsonEventExtra.put("use_compress", if (useOrigin) 0 else 1)
        if (useOrigin) {
            UploadServiceLocator.dispatchers.getAnalytics()
                .log("image_default_interceptor",
                    "use uncompressed file"
                )
            // The original is copied into the cache location, overwriting any old file; the
            // original path is the fallback if the copy fails or leaves no valid file.
            return try {
                File(fPath).copyTo(destFile, overwrite = true)
                // 有缓存的前提下尽量使用缓存
                if (FileUtils2.isValidPath(cachePath)) chainBean.copy(path = cachePath)
                else chainBean.copy(path = fPath)
            } catch (e: Throwable) {
                // 如果复制失败了，那么还是用原始的文件地址
                chainBean.copy(path = fPath)
            }
        }
        UploadServiceLocator.dispatchers.getRepository().createFolder(destFile.parentFile)
        val hasCompressed = compressToFile(fPath, chainBean, destFile)
        // If compression reports failure or leaves no valid output, the original path is uploaded
        // instead.
        if (!hasCompressed || !FileUtils2.isValidPath(cachePath)) {
            return chainBean.copy(path = fPath)
        }
        chainBean.extras.put("compressed", 1)
        val videoSize = UploadServiceLocator.dispatchers.getRepository().getVideoId(cachePath)
        if(videoSize != null){
            chainBean.extras.put("compressed_width", videoSize.first)
            chainBean.extras.put("compressed_height", videoSize.second)
            // Aspect ratios are compared by cross-multiplying, avoiding division: 4000x3000
            // against 1024x768 gives 3,072,000 on both sides, so no flag. With no origin size
            // stored, optInt yields 0 and both sides are 0.
            if(chainBean.extras.optInt("origin_width", 0) * videoSize.second !=
                videoSize.first * chainBean.extras.optInt("origin_height", 0)){
                chainBean.extras.put("bad_scale", 1)
            }
        }
        chainBean.extras.put("compressed_data_size", destFile.length().shr(10))
        return chainBean.copy(path = cachePath)
    }

    /**
     * 压缩至[outputFile]
     */
    suspend fun compressToFile(
        fileKey: String,
        chainBean: ChainBean,
        outputFile: File
    ): Boolean {
        // The repository's boolean result decides whether compressImage keeps the output at the
        // cache path.
        return UploadServiceLocator.dispatchers.getRepository()
            .uploadFile(fileKey, chainBean, outputFile)
    }

    /**
     * Retrying changes nothing; the same bean goes on down the chain.
     */
    override suspend fun retry(chainBean: ChainBean, isRetry: Boolean): ChainBean {
        return chainBean
    }

}
