/*
 * Provides a default video upload strategy, bound as an UploadStrategy, that reuses the base
 * class's upload flow and keys storage by the task's unique key. Both getTosKey and the path name
 * set on the returned uploader use uniqueKey. It reports priority 1 and the name "video_default",
 * and it hands out a single VideoPreprocessStrategy as its listener.
 */
package com.bd.i18n.lib.slowboat.strategy.video

import com.bd.i18n.lib.slowboat.UploadTaskListener
import com.bd.i18n.lib.slowboat.db.entity.UploadBean
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.bytedance.i18n.service.ServiceBinding
import com.ss.ttuploader.TTVideoUploader

@ServiceBinding(UploadStrategy::class)
class DefaultVideoUploadStrategy : BaseVideoUploadStrategy() {

    private val strategyName: String = "video_default"

    private val priority: Int = 1

    /**
     * One instance is made per strategy object, and getConfig returns that same instance on every
     * call.
     */
    private val options = VideoPreprocessStrategy()

    override fun getPriority(): Int = priority

    override fun getStrategyName(): String = strategyName

    override fun getConfig(): UploadTaskListener = options

    /**
     * 使用任务的唯一键作为tosKey
     */
    override fun getTosKey(uploaderBean: UploadBean) = uploaderBean.uniqueKey

    override suspend fun uploadVideo(
        uploaderBean: UploadBean,
        filePath: String,
        callback: (UploadStrategy.StrategyResult, Map<String, Any>) -> Unit
    ): TTVideoUploader {
        // setPathName runs on the uploader after the base implementation has built and returned
        // it.
        return super.uploadVideo(uploaderBean, filePath, callback).apply {
            // 以任务的唯一键作为路径名
            setPathName(uploaderBean.uniqueKey)
        }
    }

}
