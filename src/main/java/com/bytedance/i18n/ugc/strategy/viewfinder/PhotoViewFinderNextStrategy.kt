/*
 * Sends a captured photo to the picture edit page. After a successful result, it rewrites the
 * trace parameters with the picture-shoot type. It then builds an image data model on a background
 * coroutine to measure a duration, and switches to the UI dispatcher to call startEdit. Data flows
 * from PhotoViewFinderResult through UgcEditPictureParams into VeEditService, with the
 * pass-through bundle forwarded and UgcEditGoToPostStrategy named as the following step.
 */
package com.bytedance.i18n.ugc.strategy.viewfinder

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.veedit.service.VeEditService
import com.bytedance.i18n.ugc.viewfinder.PhotoViewFinderResult
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.createImageDataModel
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getExtra
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(NextStrategy::class)
/**
 * Route the dispatched photo to the VE picture edit page.
 */
class PhotoViewFinderNextStrategy : NextStrategy<PhotoViewFinderResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<PhotoViewFinderResult>,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // Only an unsuccessful result closes the activity. A success with null data, or with no
        // trace params in the bundle, returns without opening a page or finishing.
        if (!result.isSuccess()){
            activity.finish()
            return
        }
        val photoViewFinderResult = result.data
        if (photoViewFinderResult != null) {
            passThroughBundle.getExtra<UgcTraceParams>(UgcParams.TRACE_PARAM)?.let {
                // The trace params are copied with ugcType set to VE_PICTURE_SHOOT, and the copy
                // is stored through PassThroughExtras for this activity.
                PassThroughExtras.putExtra(activity, UgcParams.TRACE_PARAM, it.copy(ugcType = UgcType.VE_PICTURE_SHOOT))
                // Building and measuring the image data model runs on the background dispatcher,
                // not on the caller's thread.
                GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
                    val imageItem = photoViewFinderResult.imageItem
                    // The single captured image becomes a one-item media list for the edit params.
                    val medias = listOf(imageItem)
                    val effects = photoViewFinderResult.effects
                    val editorDataStore = ServiceFactory.getService(EditorDataStore::class.java)
                    val data = createImageDataModel(imageItem.filePath)
                    // The duration comes from the editor store measuring a data model built from
                    // the image's file path, and is handed to UgcEditPictureParams.
                    val duration = editorDataStore.measureDuration(data)
                    val item = UgcEditPictureParams(medias, effects = effects, duration = duration, newFrom = true)
                    // startEdit runs on the UI dispatcher as a child of the background coroutine,
                    // so it starts only after the duration is known.
                    launch(ThreadPools.uiDispatcher()) {
                        ServiceFactory.getService(VeEditService::class.java).startEdit(
                            activity,
                            item,
                            eventParamHelper,
                            passThroughBundle,
                            "com.bytedance.i18n.ugc.strategy.edit.veedit.UgcEditGoToPostStrategy"
                        )
                    }
                }
            }
        }
    }
}
