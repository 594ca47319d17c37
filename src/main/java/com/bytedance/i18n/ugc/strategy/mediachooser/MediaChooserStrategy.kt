/*
 * Routes a media chooser result to the next UGC step: publishing pictures directly, editing one
 * item, editing several pictures, editing a template (MV), or editing a video. onChooserResult
 * picks among the first three using whether any item is a GIF and how many items there are;
 * jumpToMvEdit and routeVideoResult are separate entry points. The single-item and video paths
 * measure an editor model on a background pool, then switch to the main pool to start editing
 * through services fetched from ServiceFactory. Every path returns without launching anything when
 * the result list is empty, following the rule in the class comment.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.media.crop.CropFuncItem
import com.bytedance.i18n.media.crop.CropOption
import com.bytedance.i18n.media.crop.CropScaleType
import com.bytedance.i18n.media.crop.CustomCropScale
import com.bytedance.i18n.media.crop.ImageCropParams
import com.bytedance.i18n.media.crop.ImageCropStrategy
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.mv.TemplateSelectResult
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.UgcPublishService
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditLauncher
import com.bytedance.i18n.ugc.strategy.edit.simplepictureedit.SimplePictureEditToPublishStrategy
import com.bytedance.i18n.ugc.strategy.edit.veedit.UgcEditGoToPostStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.image.TemplateImageResizer
import com.bytedance.i18n.ugc.mv.toBuzzMusic
import com.bytedance.i18n.ugc.mv.toTemplateImageResetInfo
import com.bytedance.i18n.ugc.veedit.service.VeEditService
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.createImageDataModel
import com.bytedance.i18n.videoedit.editor.createTemplateDataModel
import com.bytedance.i18n.videoedit.editor.createVideoDataModel
import com.bytedance.i18n.videoedit.editor.model.CoverInfo
import com.bytedance.i18n.videoedit.editor.model.TemplateModel
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserResultItem
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getExtra
import com.ss.android.article.ugc.bean.edit.UgcEditMVParams
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.bean.passthrough.getPassThroughExtra
import com.ss.android.article.ugc.debug.MediaOpenGalleryBridge
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageStatus
import com.ss.android.article.ugc.debug.UgcStageDefaultMessage
import com.ss.android.article.ugc.debug.UgcStageLogger
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.dismissActivityLoading
import com.ss.android.uilib.base.showActivityLoading
import com.ss.android.utils.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Strategies of media chooser result.
 * You should NEVER start edit or publish module if there's no result from media chooser.
 */
object MediaChooserStrategy {

    /**
     * Resolved once, when the object is first used, and shared by the single-item, MV and video
     * paths, each of which calls measureDuration on it.
     */
    private val editorService: EditorDataStore = ServiceFactory.getService(
        EditorDataStore::class.java
    )

    /**
     * Entry point for a picture chooser result. An empty list only logs a failure and returns. A
     * GIF anywhere sends all items to publishing, one item goes to the editor, and two or more go
     * to simple picture editing.
     */
    fun onChooserResult(
        activity: FragmentActivity,
        result: MediaChooserResult,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        // The elapsed-time mark is recorded only when there is something to edit, so an empty
        // result leaves the timer untouched.
        if (result.list.isNotEmpty()) {
            eventParamHelper.markElapsedTime("ugc_call_jump_to_edit_time")
            // Stage logging happens only when debug mode is on and the logger is enabled; the
            // extra records the item count, for example "cnt:3" for three items.
            if (GlobalState.debugMode && UgcStageLogger.isEnabled()) {
                val builder = UgcStageLogger.Builder()
                builder.setMessage(MediaOpenGalleryBridge)
                builder.setStage(UGCProcessStage.End)
                builder.setStatus(UGCStageStatus.Success)
                builder.setExtra("cnt:${result.list.size}")
                UgcStageLogger.log(builder)
            }
        } else {
            if (GlobalState.debugMode && UgcStageLogger.isEnabled()) {
                val builder = UgcStageLogger.Builder()
                builder.setMessage(MediaOpenGalleryBridge)
                builder.setStage(UGCProcessStage.End)
                builder.setStatus(UGCStageStatus.Fail)
                UgcStageLogger.log(builder)
            }
            // Returning here keeps every later branch from running on an empty list.
            return
        }
        // A single GIF makes the whole selection skip editing. For example, a JPEG and a GIF
        // together are both published as pictures.
        val isGif = result.list.find { it.mimeType == "image/gif" } != null
        if (isGif) {
            publishPictures(result, activity, passThroughBundle, eventParamHelper)
            return
        }
        when {
            // Sizes 1 and above are both covered, and size 0 has already returned, so exactly one
            // branch runs.
            result.list.size == 1 -> launchSingleItemEdit(
                activity,
                result,
                passThroughBundle,
                eventParamHelper
            )
            result.list.size > 1 -> jumpToSimplePictureEdit(
                result,
                activity,
                passThroughBundle,
                eventParamHelper
            )
        }
    }

    private fun launchSingleItemEdit(
        activity: FragmentActivity,
        result: MediaChooserResult,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        // The cast assumes the single item is a MediaChooserResultItem; any other item type makes
        // it throw ClassCastException.
        val item = result.list[0] as MediaChooserResultItem
        // Building and measuring the image model runs off the main thread; only the editor launch
        // below needs the main pool.
        GlobalScope.launch(ThreadPools.background()) {
            helper.addParam("enter_page", "album")
            val mediaItem = MediaItem.create(
                localPath = item.filePath,
                mimeType = item.mimeType,
                coverPath = item.filePath,
                width = item.width,
                height = item.height,
                isCaptured = item.fromCamera
            )
            // The measured value becomes the duration in the picture edit params, so it must be
            // computed before the params are built.
            val model = createImageDataModel(mediaItem.filePath)
            val duration = editorService.measureDuration(model)
            val params = UgcEditPictureParams(
                mediaItems = listOf(mediaItem),
                music = bundle.getExtra(UgcParams.UGC_MUSIC),
                effects = emptyList(),
                duration = duration,
                newFrom = false
            )
            // The editor screen is started from the main pool because it is launched with the
            // activity.
            withContext(ThreadPools.main()) {
                ServiceFactory.getService(VeEditService::class.java).startEdit(
                    activity,
                    params,
                    helper,
                    bundle,
                    UgcEditGoToPostStrategy::class.java.name
                )
            }
        }
    }

    /**
     * Publishes every chosen item as a picture without opening an editor; it is used for
     * selections that contain a GIF.
     */
    private fun publishPictures(
        result: MediaChooserResult,
        activity: FragmentActivity,
        bundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        // Trace params are a precondition: if the bundle lacks them, this throws
        // IllegalArgumentException before anything is marked or published.
        val traceParams: UgcTraceParams =
            bundle.getExtra(UgcParams.TRACE_PARAM) ?: throw IllegalArgumentException()
        eventParamHelper.markElapsedTime("ugc_publish_page_enter_start_time")
        eventParamHelper.addParam("ugc_publish_page_enter_from", "media_chooser")
        // Each chooser item becomes a MediaItem without width or height, and each one is then
        // wrapped in an EffectMediaItem for the publish params.
        val list = result.list.map {
            MediaItem.create(
                it.filePath,
                it.mimeType,
                "",
                isCaptured = it.fromCamera
            )
        }
        // Title and permission come straight from the pass-through bundle, and the same bundle and
        // helper are handed on to the publish service.
        ServiceFactory.getService(UgcPublishService::class.java)
            .publish(
                activity = activity,
                traceParams = traceParams,
                publishParams = UgcPublishPicturesParams(
                    titleBean = bundle.getExtra(UgcParams.TITLE),
                    permission = bundle.getExtra(UgcParams.PERMISSION),
                    effectMediaItems = list.map { EffectMediaItem(mediaItem = it) }
                ),
                bundle = bundle,
                helper = eventParamHelper
            )
    }

    /**
     * Handles two or more non-GIF pictures by sending them to the simple picture editor, which
     * continues with SimplePictureEditToPublishStrategy.
     */
    private fun jumpToSimplePictureEdit(
        result: MediaChooserResult,
        activity: FragmentActivity,
        bundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        // Unlike the publish path, each item keeps its file path as cover path along with its
        // width and height.
        val list = result.list.map {
            MediaItem.create(
                it.filePath,
                it.mimeType,
                it.filePath,
                width = it.width,
                height = it.height,
                isCaptured = it.fromCamera
            )
        }
        // The entry parameters are added on a helper derived from the caller's, not on the
        // caller's own instance.
        val helper = EventParamHelper(eventParamHelper, "media_chooser")
        helper.addParam("ugc_publish_page_enter_from", "media_chooser")
        helper.addParam("enter_page", "album")
        // No duration is measured here, unlike the single-item path; the params are built right
        // away on the calling thread.
        ServiceFactory.getService(SimplePictureEditLauncher::class.java).proceedToNextStrategy(
            activity =
            activity,
            params =
            UgcEditPictureParams(list, null, emptyList(), -1L, false),
            helper =
            helper,
            passThroughBundle =
            bundle,
            nextStrategyName =
            SimplePictureEditToPublishStrategy::class.java.name
        )
    }

    /**
     * Opens the template (MV) editor with the chosen pictures. It returns silently if trace
     * params, the "selected_template" extra or the chosen items are missing. On every later
     * outcome inside the coroutine it dismisses loading and finishes the activity.
     */
    fun jumpToMvEdit(
        activity: FragmentActivity,
        chooserResult: MediaChooserResult,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        val traceParams: UgcTraceParams =
            activity.getPassThroughExtra(UgcParams.TRACE_PARAM) ?: return
        val selectedTemplate = PassThroughExtras.getFromActivity(activity)
            .getParcelable<TemplateSelectResult>("selected_template") ?: return
        val helper = EventParamHelper(eventParamHelper, "media_chooser")
        helper.addParam("ugc_publish_page_enter_from", "media_chooser")
        helper.addParam("enter_page", "album")
        // The emptiness check comes after the helper is set up, but still before any coroutine
        // starts, so an empty result launches nothing.
        if (chooserResult.list.isEmpty()) {
            return
        }
        GlobalScope.launch(ThreadPools.main()) {
            // Cropping runs only when the template asks for it and exactly one picture was chosen;
            // the crop size is fixed to the template's picInputWidth by picInputHeight. Any other
            // case resizes every picture instead.
            val pathMap = if (selectedTemplate.templateParams.needCropFirst && chooserResult.list.size == 1) {
                val originFilePath = chooserResult.list.first().filePath
                val strategy: ImageCropStrategy =
                    ServiceFactory.getService(ImageCropStrategy::class.java)
                val result =
                    strategy.startCrop(
                        activity,
                        ImageCropParams(
                            traceParams,
                            originFilePath,
                            CropOption(
                                listOf(CropFuncItem.ROTATE_PANEL),
                                activity.getString(id.co.quavinia.R.string.amy),
                                CustomCropScale(
                                    CropScaleType.CROP_SCALE_GIVEN,
                                    Pair(
                                        selectedTemplate.templateParams.picInputWidth,
                                        selectedTemplate.templateParams.picInputHeight
                                    )
                                ),
                                0,
                                0
                            )
                        ),
                        eventParamHelper
                    ).await().data
                // A crop that yields no result or no path makes this branch null, which the run
                // block below turns into dismissing loading and finishing the activity.
                val path = result?.croppedImagePath
                if (result != null && path != null) {
                    eventParamHelper.markElapsedTime("ugc_call_jump_to_edit_time")
                    // On success the map has one entry, from the original path to the cropped
                    // path.
                    mapOf(originFilePath to path)
                } else {
                    null
                }
            } else {
                eventParamHelper.markElapsedTime("ugc_call_jump_to_edit_time")
                // Loading is shown only in the resize branch, while resizing runs in the
                // background.
                showActivityLoading(activity)
                withContext(ThreadPools.background()) {
                    if (chooserResult.list.isNotEmpty()) {
                        // Each original path maps to its resized path, or to itself when the
                        // resizer returns null. For example, with files a and b where only a is
                        // resized to a2, the map is {a: a2, b: b}.
                        chooserResult.list.associate {
                            val resizeTemplateImage =
                                TemplateImageResizer.resizeTemplateImage(
                                    selectedTemplate.templateParams.toTemplateImageResetInfo(),
                                    traceParams.traceId,
                                    it.filePath
                                )
                            it.filePath to (resizeTemplateImage ?: it.filePath)
                        }
                    } else {
                        null
                    }
                }
            } ?: run {
                dismissActivityLoading(activity)
                activity.finish()
                return@launch
            }
            // A second guard for an empty map, with the same cleanup as a null one.
            val pathMapFinal = pathMap.takeIf { it.isNotEmpty() } ?: run {
                dismissActivityLoading(activity)
                activity.finish()
                return@launch
            }
            // A template without a music URL throws IllegalStateException with "missing data"; the
            // URL is used as the template path of the model.
            val musicPath = checkNotNull(selectedTemplate.templateEffect.musicUrl) {
                "missing data"
            }
            // Each map entry becomes a template resource item, key as source and value as
            // replacement, and the template params are serialized to JSON as extra params.
            val duration = editorService.measureDuration(
                createTemplateDataModel(
                    templatePath = musicPath,
                    music = selectedTemplate.templateParams.toBuzzMusic(),
                    resourcePaths = pathMapFinal.map { TemplateModel.TemplateResourceItem(it.key, it.value) },
                    compatScale = selectedTemplate.templateParams.needServerAlgorithm,
                    extraParams = selectedTemplate.templateParams.toJson()
                ).apply {
                    // The cover uses the template's cover timestamp and the first replacement path
                    // in the map.
                    this.coverInfo = CoverInfo(
                        selectedTemplate.templateParams.coverTimestamp.toLong(),
                        pathMapFinal.values.first()
                    )
                }
            )
            // The value returned by measureDuration is passed as draftId, and the same toBuzzMusic
            // conversion fills both template and music.
            val params = UgcEditMVParams(
                template = selectedTemplate.templateParams.toBuzzMusic(),
                effects = listOf(selectedTemplate.templateEffect),
                draftId = duration,
                pathMap = pathMapFinal,
                music = selectedTemplate.templateParams.toBuzzMusic(),
                matrixParams = selectedTemplate.templateParams
            )
            withContext(ThreadPools.main()) {
                ServiceFactory.getService(VeEditService::class.java)
                    .startEdit(
                        activity = activity,
                        params = params,
                        eventParamHelper = helper,
                        passThroughBundle = passThroughBundle,
                        nextStrategy = UgcEditGoToPostStrategy::class.java.name
                    )
            }
            // Loading is dismissed and the chooser activity is finished only after startEdit has
            // been called.
            dismissActivityLoading(activity)
            activity.finish()
        }
    }

    /**
     * Entry point for a video chooser result. It only looks at the first item and edits it if that
     * item is a video result.
     */
    fun routeVideoResult(
        activity: FragmentActivity,
        chooserResult: MediaChooserResult,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        if (chooserResult.list.isNotEmpty()) {
            eventParamHelper.markElapsedTime("ugc_call_jump_to_edit_time")
        } else {
            if (GlobalState.debugMode && UgcStageLogger.isEnabled()) {
                val builder = UgcStageLogger.Builder()
                builder.setMessage(UgcStageDefaultMessage)
                builder.setStage(UGCProcessStage.End)
                builder.setStatus(UGCStageStatus.Fail)
                UgcStageLogger.log(builder)
            }
            return
        }
        // A first item that is not a MediaChooserVideoResultItem ends the method silently, after
        // the elapsed-time mark has already been recorded.
        val video = chooserResult.list.firstOrNull() as? MediaChooserVideoResultItem ?: return
        val helper = EventParamHelper(eventParamHelper, "media_chooser")
        helper.addParam("ugc_publish_page_enter_from", "media_chooser")
        GlobalScope.launch(ThreadPools.background()) {
            // A missing video duration is passed as 0L when the video model is built.
            val model = createVideoDataModel(video.filePath, video.duration ?: 0L)
            val duration = editorService.measureDuration(model)
            helper.addParam("enter_page", "album")
            // The value from measureDuration is passed as veStateId, together with any music found
            // in the pass-through bundle.
            val params = UgcEditVideoParams(
                music = passThroughBundle.getExtra(UgcParams.UGC_MUSIC),
                effects = emptyList(),
                veStateId = duration,
                fromDraft = false
            )
            // The editor is started in a child coroutine on the main pool, so the launch runs on
            // the main thread after the background measuring is done.
            launch(ThreadPools.main()) {
                ServiceFactory.getService(VeEditService::class.java).startEdit(
                    activity,
                    params,
                    helper,
                    passThroughBundle,
                    nextStrategy = UgcEditGoToPostStrategy::class.java.name
                )
            }
        }
    }
}
