/*
 * Turns each upload-strategy callback for one bean into scheduler updates and analytics. Every
 * call hands its work to a coroutine launched in GlobalScope on the service locator's dispatcher
 * context, so invoke returns at once and the handling runs later. Two error codes log a slice
 * start or mark a pre-upload. Completion caches the URL, may report file state, notifies the
 * scheduler and reports a success event. Progress is passed on, while cancel and failure update
 * the scheduler and report their own events. startTime is the baseline for every reported
 * timeConsuming.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bd.i18n.lib.slowboat.SlowBoatDebugLogger
import com.bd.i18n.lib.slowboat.db.entity.UploadBean
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.bd.i18n.lib.slowboat.strategy.utils.UploadTracker
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class UploadCallbackListener(
    private val scheduler: UploadScheduler,
    private val bean: UploadBean,
    private val isPreUpload: Boolean,
    private val startTime: Long,
    private val channel: String
) : (UploadStrategy.StrategyResult, Map<String, Any?>?) -> Unit {

    /**
     * One instance serves every callback for its bean. callBackBean picks the branch, and
     * eventExtra only reaches the reported events as uploaderType.
     */
    override fun invoke(callBackBean: UploadStrategy.StrategyResult, eventExtra: Map<String, Any?>?) {
        // Because of this launch, the scheduler and analytics calls below never run on the
        // caller's thread and the caller cannot wait for them. Nothing here orders one callback's
        // coroutine against another's.
        GlobalScope.launch(UploadServiceLocator.instance.dispatchers.context) {
            when (callBackBean) {
                is UploadStrategy.StrategyResult.ErrorCallBack -> {
                    // Only two error codes act here: 1003 sends a slice-start event for any
                    // upload, and 1004 matters only for pre-uploads. Every other error code is
                    // dropped by this listener.
                    if (callBackBean.code == 1003) {
                        UploadServiceLocator.instance.analytics.track("rd_upload_slice_start") {
                            put("mimeType", bean.mimeType)
                            put("is_pre_upload", isPreUpload)
                            put("media_id", bean.mediaId)
                            // trace_id and task_source are added only when the bean has them, so
                            // events for other beans lack those keys.
                            bean.traceId?.let { traceId ->
                                put("trace_id", traceId)
                            }
                            bean.taskSource?.let { source ->
                                put("task_source", source)
                            }
                        }
                    } else if (isPreUpload && callBackBean.code == 1004) {
                        // Marks the media id as still pre-uploading. The complete and cancel
                        // branches remove the mark, but the fail branch leaves it.
                        scheduler.preUploadingIds.add(bean.mediaId)
                    }
                }
                is UploadStrategy.StrategyResult.UploaderCompleteCallBack -> {
                    //成功
                    scheduler.urlCache.put(bean.mediaId, callBackBean.url)
                    SlowBoatDebugLogger.log(methodName = "tryLaunchTTUploader") { "ttuploader complete ${callBackBean.mediaInfo}" }
                    // The pre-uploading mark is cleared on every completion, whether or not error
                    // 1004 ever added it.
                    scheduler.preUploadingIds.remove(bean.mediaId)

                    // File-state reporting runs only for type 1 beans. It also needs the upload
                    // not to be canceled, the media info to parse and a videoId to be present. Any
                    // failed check skips only the report, never the steps after it.
                    if (bean.type == 1) {
                        val uploadCanceled: Boolean =
                            UploadServiceLocator.instance.fileClient.isUploadCanceled(bean.uploadId)
                        if (!uploadCanceled) {
                            val info = MediaIdCache.parseMediaInfo(callBackBean.mediaInfo)
                            if (info != null) {
                                val requestId = info.videoId
                                if (requestId != null) {
                                    UploadTracker.reportFileState(
                                        entityKey = bean.fileKey,
                                        requestId = requestId,
                                        traceId = bean.traceId,
                                        uploadId = bean.uploadId
                                    )
                                }
                            }
                        }
                    }
                    // The last flag is true only for a pre-uploaded video mime. For example, a
                    // pre-uploaded video passes true and a pre-uploaded image passes false.
                    scheduler.onUploadSuccess(
                        bean.mediaId,
                        callBackBean.mediaInfo,
                        callBackBean.tosPath,
                        UploadBean.UploadBeanHelper.isVideoMime(bean.mimeType) && isPreUpload
                    )
                    // hasPublished is the opposite case for the mime: it is true only for a
                    // non-video pre-upload whose media id is in mergeUploadIds. It is read after
                    // onUploadSuccess has run.
                    val hasPublished = !UploadBean.UploadBeanHelper.isVideoMime(bean.mimeType)
                        && isPreUpload && scheduler.mergeUploadIds.contains(bean.mediaId)
                    scheduler.sendUploadEvents(bean.mimeType, hasPublished)
                    // timeConsuming is measured when the coroutine reaches this call, so it
                    // includes any dispatch delay. For example, startTime 1000 and now 4500 give
                    // 3500.
                    scheduler.reportUploadEvent(
                        uploadResult = "success",
                        mimeType = bean.mimeType,
                        timeConsuming = System.currentTimeMillis() - startTime,
                        fileSize = try {
                            // The 10-bit shift gives fileSize in KiB rounded down, so 5000 bytes
                            // becomes 4. A null filePath throws at !! and is caught as null, while
                            // a missing file gives 0 from File.length.
                            File(bean.filePath!!).length().shr(10)
                        } catch (e: Exception) {
                            null
                        },
                        compressType = bean.compressType ?: -1,
                        isPreUpload = isPreUpload,
                        traceId = bean.traceId,
                        mediaId = bean.mediaId,
                        uploaderType = eventExtra,
                        tosPath = null,
                        taskSource = bean.taskSource,
                        businessId = bean.businessId,
                        channel = channel
                    )
                }
                is UploadStrategy.StrategyResult.ProgressCallBack -> {
                    SlowBoatDebugLogger.log(methodName = "tryLaunchTTUploader") { "update progress ${callBackBean.progress}" }
                    // Progress is passed on as delivered, with no range check here.
                    scheduler.setProgress(bean.mediaId, callBackBean.progress)
                }
                is UploadStrategy.StrategyResult.CancelCallBack -> {
                    //取消
                    scheduler.preUploadingIds.remove(bean.mediaId)
                    // Cancel always reports hasPublished as true, while the complete and fail
                    // branches compute it.
                    scheduler.sendUploadEvents(bean.mimeType, true)
                    // The cancel event carries no error code, error description, tos path or
                    // business id.
                    scheduler.reportUploadEvent(
                        uploadResult = "cancel",
                        mimeType = bean.mimeType,
                        timeConsuming = System.currentTimeMillis() - startTime,
                        fileSize = try {
                            File(bean.filePath!!).length().shr(10)
                        } catch (e: Exception) {
                            null
                        },
                        compressType = bean.compressType ?: -1,
                        isPreUpload = isPreUpload,
                        traceId = bean.traceId,
                        mediaId = bean.mediaId,
                        uploaderType = eventExtra,
                        tosPath = null,
                        taskSource = bean.taskSource,
                        channel = channel
                    )
                }
                is UploadStrategy.StrategyResult.UploaderFailCallBack -> {
                    //失败
                    val errorMessage = "uploader_${callBackBean.reason}"
                    // errorMessage adds a prefix to the strategy's reason, so reason timeout
                    // becomes uploader_timeout. The same text goes to onUploadFail and to the fail
                    // event.
                    scheduler.onUploadFail(
                        bean.mediaId,
                        errorMessage,
                        callBackBean.errorCode,
                        isPreUpload,
                        callBackBean.tosPath
                    )
                    // This is read after onUploadFail, so it sees any change that call makes to
                    // mergeUploadIds.
                    val hasPublished = !UploadBean.UploadBeanHelper.isVideoMime(bean.mimeType)
                        && isPreUpload && scheduler.mergeUploadIds.contains(bean.mediaId)
                    scheduler.sendUploadEvents(bean.mimeType, hasPublished)
                    // Unlike the success and cancel events, the fail event passes the strategy's
                    // tosPath and error code.
                    scheduler.reportUploadEvent(
                        uploadResult = "fail",
                        mimeType = bean.mimeType,
                        timeConsuming = System.currentTimeMillis() - startTime,
                        fileSize = try {
                            File(bean.filePath!!).length().shr(10)
                        } catch (e: Exception) {
                            null
                        },
                        errorCode = callBackBean.errorCode,
                        errorDesc = errorMessage,
                        compressType = bean.compressType ?: -1,
                        isPreUpload = isPreUpload,
                        traceId = bean.traceId,
                        mediaId = bean.mediaId,
                        uploaderType = eventExtra,
                        tosPath = callBackBean.tosPath,
                        taskSource = bean.taskSource,
                        channel = channel
                    )
                }
            }
        }
    }
}
