/*
 * Sends media picked in a view finder or the media chooser to an edit screen. Each function builds
 * an EventParamHelper with entry params and wraps the media in UgcEditVideoParams or
 * UgcEditPictureParams. It then hands these to a service fetched from ServiceFactory, along with
 * the pass-through bundle and the class name of the strategy to run after editing. The
 * multi-picture chooser path uses SimplePictureEditLauncher with SimpleEditToPostEditStrategy, and
 * every other path uses VeEditService with VEEditToPostEditStrategy. Chosen videos and single
 * images have their duration measured through EditorDataStore before navigating, on the launch
 * dispatcher or the work dispatcher.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditLauncher
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.veedit.service.VeEditService
import com.bytedance.i18n.ugc.viewfinder.PhotoViewFinderResult
import com.bytedance.i18n.ugc.viewfinder.VideoViewFinderResult
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.createImageDataModel
import com.bytedance.i18n.videoedit.editor.createVideoDataModel
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.bean.bundle.BundleExtras
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own, so each call fetches its services from ServiceFactory at the moment
 * it runs.
 */
object MediaPathStrategy {

    /**
     * Go to video edit with the view finder's video result.
     */
    fun navigateToVideoEdit(
        activity: FragmentActivity,
        item: VideoViewFinderResult,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        // The time mark goes on the caller's helper before the child helper below is derived from
        // it.
        markElapsedTime(eventParamHelper, "ugc_call_jump_to_edit_time")
        // The params added next go to this new helper, not to the one the caller passed in.
        val editparamHelper = EventParamHelper(eventParamHelper, "media_chooser")
        editparamHelper.addParam("ugc_publish_page_enter_from", "media_chooser")
        editparamHelper.addParam("enter_page", "album")

        // The view finder result already carries music, effects and veStateId, so they pass
        // through unchanged with the last flag set to true.
        ServiceFactory.get(VeEditService::class.java).proceedToNextStrategy(
            activity,
            UgcEditVideoParams(
                item.music,
                item.effects,
                item.veStateId,
                true
            ),
            editparamHelper,
            passThroughBundle,
            VEEditToPostEditStrategy::class.java.name
        )
    }

    /**
     * Go to video edit with a video chosen in the media chooser.
     */
    fun navigateToChosenVideoEdit(
        activity: FragmentActivity,
        item: MediaChooserVideoResultItem,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        markElapsedTime(eventParamHelper, "ugc_call_jump_to_edit_time")
        val editparamHelper = EventParamHelper(eventParamHelper, "media_chooser")
        editparamHelper.addParam("ugc_publish_page_enter_from", "media_chooser")
        editparamHelper.addParam("enter_page", "album")

        // Work is launched on GlobalScope, so this function returns before navigation happens and
        // callers cannot await or cancel it through a scope of their own.
        GlobalScope.launch(ThreadPools.launchDispatcher()) {
            val videoDuration = with(
                ServiceFactory.get(EditorDataStore::class.java)
            ) {
                // A null item.duration becomes 0L in the model, and the measured value, not
                // item.duration, is what reaches the edit params.
                measureDuration(
                    createVideoDataModel(
                        filePath = item.filePath,
                        duration = item.duration ?: 0L
                    )
                )
            }

            ServiceFactory.get(VeEditService::class.java).proceedToNextStrategy(
                activity,
                UgcEditVideoParams(
                    BundleExtras.readExtra<BuzzMusic?>(
                        passThroughBundle,
                        UgcParams.musicKey()
                    ),
                    emptyList(),
                    videoDuration,
                    false
                ),
                editparamHelper,
                passThroughBundle,
                VEEditToPostEditStrategy::class.java.name
            )
        }
    }

    /**
     * Go to simpleEdit for pictures by chooser.
     */
    fun navigateToSimpleEdit(
        activity: FragmentActivity,
        item: List<MediaItem>,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        // Unlike the video paths, this one records no elapsed time mark.
        val editparamHelper = EventParamHelper(eventParamHelper, "media_chooser")
        editparamHelper.addParam("ugc_publish_page_enter_from", "media_chooser")
        editparamHelper.addParam("enter_page", "album")

        // The whole picture list goes over at once, with no music, no effects and duration -1L,
        // and no measurement is made.
        ServiceFactory.get(SimplePictureEditLauncher::class.java).proceedToNextStrategy(
            activity,
            UgcEditPictureParams(
                item,
                mainMusic = null,
                effects = emptyList(),
                duration = -1L,
                isUsingTemplate = false
            ),
            editparamHelper,
            passThroughBundle,
            SimpleEditToPostEditStrategy::class.java.name
        )
    }

    /**
     * Go to Photo Edit by PhotoViewFinder
     */
    suspend fun navigateToPhotoEdit(
        activity: FragmentActivity,
        result: PhotoViewFinderResult,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        // This is the same object as helper, not a copy, so "enter_page" is added to the caller's
        // helper and is still there after return; no "media_chooser" child helper is made.
        val editparamHelper = helper
        editparamHelper.addParam("enter_page", "album")

        // withContext suspends until the measurement on the work dispatcher finishes, and the
        // navigation below then runs back on the caller's context.
        val photoDuration = withContext(ThreadPools.workDispatcher()) {
            with(
                ServiceFactory.get(EditorDataStore::class.java)
            ) {
                measureDuration(
                    createImageDataModel(result.imageItem.filePath)
                )
            }
        }

        // One image is sent with no music, the view finder's effects, the measured duration and
        // the flag true.
        ServiceFactory.get(VeEditService::class.java).proceedToNextStrategy(
            activity,
            UgcEditPictureParams(
                listOf(result.imageItem),
                null,
                result.effects,
                photoDuration,
                true
            ),
            editparamHelper,
            bundle,
            VEEditToPostEditStrategy::class.java.name
        )
    }

    /**
     * Go to Photo Edit with a picture chosen in the media chooser.
     */
    suspend fun navigateToChosenPictureEdit(
        activity: FragmentActivity,
        item: MediaChooserPictureResultItem,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        val editparamHelper = helper
        editparamHelper.addParam("enter_page", "album")

        // The chooser result is wrapped as a MediaItem so it can be the only element of the list
        // passed below.
        val imageItem = MediaItem.create(
            item.filePath,
            item.mimeType,
            "",
            "",
            item.width,
            item.height,
            item.isFromCamera
        )

        // The music is read on the caller's context before the duration is measured.
        val music = BundleExtras.readExtra<BuzzMusic>(bundle, UgcParams.musicKey())
        val imageDuration = withContext(ThreadPools.workDispatcher()) {
            with(
                ServiceFactory.get(EditorDataStore::class.java)
            ) {
                measureDuration(
                    createImageDataModel(item.filePath)
                )
            }
        }

        // Unlike navigateToPhotoEdit, this passes the bundle's music, no effects and the flag
        // false.
        ServiceFactory.get(VeEditService::class.java).proceedToNextStrategy(
            activity,
            UgcEditPictureParams(
                listOf(imageItem),
                music,
                emptyList(),
                imageDuration,
                false
            ),
            editparamHelper,
            bundle,
            VEEditToPostEditStrategy::class.java.name
        )
    }
}
