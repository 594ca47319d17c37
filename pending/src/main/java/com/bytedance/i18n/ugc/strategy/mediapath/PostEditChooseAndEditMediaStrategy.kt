/*
 * Routes a media chooser result to the next editing or publishing screen. execute works on an IO
 * coroutine: it reads trace params from the pass-through bundle, maps every chosen item with
 * toMediaItem, then branches on the type of the last item and on whether the video maker service
 * reports that it is compiling. Selections with a GIF, and videos while not compiling, go straight
 * to the entrance launcher with a media bean stored in the bundle. Other pictures, and videos
 * while compiling, go through the edit helpers. Each helper first writes a new trace type into the
 * bundle, then hands off to MediaPathNavigator or the trim service. An empty or failed result
 * finishes the activity.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.entrance.launcher.EntranceLauncher
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.videotrim.service.VideoTrimParams
import com.bytedance.i18n.ugc.videotrim.service.VideoTrimService
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.createVideoDataModel
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserResultItem
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.AddMediaType
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.depend.AppDependencyHost
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.article.ugc.service.VideoMakerService
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.toSimpleList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(NextStrategy::class)
class PostEditChooseAndEditMediaStrategy : NextStrategy<MediaChooserResult> {
    /**
     * Pictures carry their size and camera flag, with empty cover fields. Videos carry a cover and
     * a duration, with null defaulted to "" and 0. Any other item subtype throws, which ends
     * execute's coroutine with that exception.
     */
    private fun toMediaItem(item: MediaChooserResultItem) = when (item) {
        is MediaChooserPictureResultItem -> item.run {
            MediaItem.create(
                path = filePath,
                mimeType = mimeType,
                coverPath = "",
                mimeTypeForCover = "",
                width = width,
                height = height,
                isFromCamera = isFromCamera
            )
        }
        is MediaChooserVideoResultItem -> item.run {
            MediaItem.create(
                path = filePath,
                mimeType = mimeType,
                coverPath = coverPath ?: "",
                duration = duration ?: 0
            )
        }
        else -> throw IllegalArgumentException("wrong media chooser result type")
    }

    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // The work runs on the IO pool through GlobalScope, so it is not bound to the activity's
        // lifecycle, and execute returns before any navigation starts.
        GlobalScope.launch(ThreadPools.ioContext()) {
            // With no trace params in the bundle, nothing happens at all: the elvis operator
            // returns from the coroutine.
            BundleExtras.get<UgcTraceParams>(passThroughBundle, UgcParams.TRACE_PARAM)?.apply {
                val oringalType = type
                // A failed result is handled exactly like an empty list and falls through to the
                // else branch.
                val list = if (result.isSuccess) result.data?.list else null
                if (list != null && list.isNotEmpty()) {

                    // Only the last item's type chooses the branch. For example, a picture
                    // followed by a video takes the video path, and all items are still mapped.
                    val lastItem = list.last()
                    val isCompiling = ServiceFactory.get(VideoMakerService::class.java).isCompiling()
                    // Every item is mapped up front, so an unsupported item type throws even on a
                    // branch that never uses mediaItems.
                    val mediaItems = list.map { toMediaItem(it) }
                    when (lastItem) {
                        is MediaChooserPictureResultItem -> {
                            // The single-picture editor needs exactly one item and an active
                            // compile. For example, one picture while compiling goes to
                            // editChosenPicture, while two pictures go to editPictures.
                            val isSinglePicShoot =
                                list.size == 1 && isCompiling
                            // 加入图片和gif一起选择的情况
                            val gifItem = list.firstOrNull { it.mimeType == "image/gif" }
                            // A GIF anywhere in the list sends the whole selection to the publish
                            // page as a GIF bean and skips the editors. return@launch ends the
                            // coroutine there.
                            if (gifItem != null) {
                                helper.markElapsedTime("ugc_publish_page_enter_start_time")
                                helper.setParam("ugc_publish_page_enter_from", "media_chooser")
                                // The media bean must be in the bundle before launch is called.
                                // this@apply passes the trace params, not the launcher.
                                ServiceFactory.get(EntranceLauncher::class.java).run {
                                    val ugcMedias = UgcMediasBean(AddMediaType.GIF, mediaItems)
                                    BundleExtras.put(passThroughBundle, UgcParams.MEDIAS_PARAM, ugcMedias)
                                    launch(activity, this@apply, helper, passThroughBundle)
                                }
                                return@launch
                            }
                            if (isSinglePicShoot) {
                                editChosenPicture(activity, this, lastItem, passThroughBundle, helper)
                            } else {
                                // isCompiling is passed as isPictureShoot, which decides the trace
                                // type inside editPictures.
                                editPictures(activity, this, isCompiling, mediaItems, passThroughBundle, helper)
                            }
                        }
                        is MediaChooserVideoResultItem -> {
                            if (isCompiling) {
                                // VE视频编辑
                                editVeVideo(activity, this, lastItem, passThroughBundle, helper)
                            } else {
                                helper.markElapsedTime("ugc_publish_page_enter_start_time")
                                helper.setParam("ugc_publish_page_enter_from", "media_chooser")
                                ServiceFactory.get(EntranceLauncher::class.java).run {
                                    // Here the video bean holds mediaItems after toSimpleList, not
                                    // the list itself.
                                    val ugcMedias = UgcMediasBean(AddMediaType.SIMPLE_VIDEO, mediaItems.toSimpleList())
                                    BundleExtras.put(passThroughBundle, UgcParams.MEDIAS_PARAM, ugcMedias)
                                    launch(activity, this@apply, helper, passThroughBundle)
                                }
                            }
                        }
                    }
                } else {
                    // Before finishing, the trace params are written back with the type that was
                    // read at the start.
                    BundleExtras.put(passThroughBundle, UgcParams.TRACE_PARAM, copy(type = oringalType))
                    activity.finish()
                }
            } ?: return@launch
        }
    }

    /**
     * Tags the trace as VE_VIDEO_SHOOT, then starts a second IO coroutine. Short videos open the
     * chosen-video editor. Long ones go to the trim service, with
     * VideoTrimToEditInMediaPathStrategy named as the strategy that handles the trim result.
     */
    private fun editVeVideo(
        activity: FragmentActivity,
        params: UgcTraceParams,
        item: MediaChooserVideoResultItem,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        BundleExtras.put(bundle, UgcParams.TRACE_PARAM, params.copy(type = UgcType.VE_VIDEO_SHOOT))
        // A null duration counts as 0, so that item always takes the direct edit path.
        val itemDuration: Long = item.duration ?: 0
        GlobalScope.launch(ThreadPools.ioContext()) {
            // The config value is scaled by 1000 before the comparison. For example, a value of 60
            // gives a limit of 60000: a duration of 60000 is edited directly, while 60001 is
            // trimmed.
            if (itemDuration <= AppDependencyHost.instance.config.maxVideoDuration * 1000) {
                MediaPathNavigator.navigateToChosenVideoEdit(activity, item, bundle, helper)
            } else {
                // measureDuration runs on the compute pool, and its result becomes veStateId,
                // which feeds both the trim params and the bundle.
                withContext(ThreadPools.computeContext()) {
                    ServiceFactory.get(EditorDataStore::class.java)
                        .run { measureDuration(createVideoDataModel(item.filePath, item.duration ?: 0)) }
                }.let { veStateId ->
                    ServiceFactory.get(VideoTrimService::class.java)
                        .trim(
                            activity,
                            VideoTrimParams(params.enterFrom, veStateId),
                            helper,
                            bundle.apply { BundleExtras.put(bundle, UgcParams.VIDEO_DURATION, veStateId) },
                            VideoTrimToEditInMediaPathStrategy::class.java.name
                        )
                }
            }
        }
    }

    /**
     * Writes the trace type before navigating, so the simple editor reads the updated params from
     * the bundle.
     */
    private fun editPictures(
        activity: FragmentActivity,
        params: UgcTraceParams,
        isPictureShoot: Boolean,
        list: List<MediaItem>,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        // For example, a compiling session yields VE_PICTURE_SHOOT, otherwise IMAGE_GALLERY.
        val type = if (isPictureShoot) UgcType.VE_PICTURE_SHOOT else UgcType.IMAGE_GALLERY

        BundleExtras.put(bundle, UgcParams.TRACE_PARAM, params.copy(type = type))
        MediaPathNavigator.navigateToSimpleEdit(activity, list, bundle, helper)
    }

    /**
     * Tags the trace as VE_PICTURE_SHOOT, then opens the chosen-picture editor for the single
     * chosen item.
     */
    suspend fun editChosenPicture(
        activity: FragmentActivity,
        params: UgcTraceParams,
        item: MediaChooserPictureResultItem,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        BundleExtras.put(bundle, UgcParams.TRACE_PARAM, params.copy(type = UgcType.VE_PICTURE_SHOOT))
        MediaPathNavigator.navigateToChosenPictureEdit(activity, item, bundle, helper)
    }
}
