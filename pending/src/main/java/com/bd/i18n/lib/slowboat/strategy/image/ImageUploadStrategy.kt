/*
 * Builds an image uploader for one upload bean and turns the uploader's numeric notifications into
 * StrategyResult callbacks. createUploader suspends until the image config for the app is fetched.
 * It then generates the uploader with the bean's extra data, attaches an ImageUploadListener bound
 * to that bean and callback, and sets the bean's file path. Each notification is handled in its
 * own coroutine on the callback dispatcher and logged with the task id. Code 1 maps to progress, 2
 * or 4 to failure, and 3 to completion, or to failure when the result cannot be parsed.
 */
package com.bd.i18n.lib.slowboat.strategy.image

import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.db.entity.UploadBean
import com.bd.i18n.lib.slowboat.UploadTaskListener
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy.StrategyResult
import com.bd.i18n.lib.slowboat.strategy.utils.generateImageUploader
import com.bd.i18n.lib.slowboat.strategy.utils.toImageUploadInfo
import com.bd.i18n.lib.slowboat.SlowBoatDebugLogger
import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bytedance.i18n.service.ServiceBinding
import com.ss.ttuploader.TTImageInfo
import com.ss.ttuploader.TTImageUploader
import com.ss.ttuploader.c
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(value = UploadStrategy::class)
class ImageUploadStrategy : UploadStrategy {
    override val name = "image_default"
    /**
     * The getter returns the config field, so listener and config are the same
     * ImageCompressStrategy object.
     */
    override val listener: UploadTaskListener
        get() = config
    override var priority = 0

    val config= ImageCompressStrategy()

    override suspend fun createUploader(
        bean: UploadBean,
        appID: String,
        callback: (StrategyResult, Map<String, Any?>) -> Unit
    ): TTImageUploader {
        // This local config shadows the config field; it holds the image config for appID, awaited
        // before the uploader is built.
        val config = UploadServiceLocator.getInstance().getQueryRepository().fetchImageConfig(appID).await()
        return generateImageUploader(config, bean.getUploadExtra())
            .also {
                it.setListener(ImageUploadListener(bean, callback))
                // The count 1 matches the one-element array that holds the bean's file path.
                it.setFilePath(
                    1,
                    arrayOf(bean.getFilePath())
                )
            }
    }


    inner class ImageUploadListener(
        private val bean: UploadBean,
        private val callback: (StrategyResult, Map<String, Any?>) -> Unit
    ) : c {
        override fun onNotify(what: Int, parameter: Long, info: TTImageInfo?) {
            // Each notification launches a separate coroutine on the callback dispatcher instead
            // of running on the caller's thread.
            GlobalScope.launch(UploadServiceLocator.getInstance().getDispatchers().callbackContext()) {
                SlowBoatDebugLogger.log("tryGetTTUploader") {
                    "onLog $what $parameter ${info ?: "null"} ${bean.getTaskId()}"
                }

                when (what) {
                    // parameter is narrowed to Int and passed as the progress value.
                    1 -> callback(StrategyResult.ProgressCallBack(parameter.toInt()), toMap())
                    2, 4 -> {
                        // Uses the info's error code when info is present, else the fallback
                        // 777704; parameter goes in as the first failure value.
                        val errorCode = info?.mErrcode?.toInt() ?: 777704
                        callback(
                            StrategyResult.UploaderFailCallBack(parameter, errorCode, null),
                            toMap()
                        )
                    }
                    3 -> {
                        // The info is converted and parsed into media info; a null parse result
                        // yields a failure with -10240015 in both code fields.
                        val result = MediaIdCache.parseMediaInfo(toImageUploadInfo(info!!))
                            ?.let {
                                StrategyResult.UploaderCompleteCallBack(
                                    bean.getFilePath(), it, info.mImageToskey
                                )
                            }
                            // 上传结果无法解析
                            ?: StrategyResult.UploaderFailCallBack(-10240015, -10240015, null)
                        callback(result, toMap())
                    }
                }
            }
        }
    }
}
