/*
 * Routes a media chooser's outcome to the next UGC screen. When the result code is 0 it first
 * dispatches an event carrying the bundle's upload send channel. A successful, non-empty selection
 * then starts a main-dispatcher coroutine that branches on the trace params' ugc type: picture and
 * gallery results, template videos, or any other video. Videos within the configured length go
 * straight to video routing. Longer ones have their duration measured on the IO dispatcher, stored
 * in the pass-through bundle and handed to the trim service. A null, failed or empty result
 * finishes the activity.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.listener.UgcDispatchEvent
import com.bytedance.i18n.ugc.listener.UgcEventListener
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.videotrim.VideoTrimToEditStrategy
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.bytedance.i18n.ugc.videotrim.service.VideoTrimParams
import com.bytedance.i18n.ugc.videotrim.service.VideoTrimService
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.createVideoDataModel
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.article.ugc.bean.extension.putParam
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(value = NextStrategy::class)
class VeMakerServiceImplMediaChooserNextStep : NextStrategy<MediaChooserResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // This event fires on result code 0 whether or not data is present, so it is sent even
        // when the activity is finished just below.
        if (result.resultCode == 0) {
            // The channel is null when the bundle lacks it and is passed into the event as is.
            val sendChannel: UploadDoneEvent.UploadDoneSendChannel? =
                passThroughBundle.getParam<UploadDoneEvent.UploadDoneSendChannel>(UgcParams.SEND_CHANNEL)
            ServiceFactory.getService(UgcEventListener::class.java)
                .onEvent(UgcDispatchEvent(2, sendChannel = sendChannel))
        }

        // A null payload ends the flow here: the activity finishes and nothing below runs.
        val successResult = result.data ?: run {
            activity.finish()
            return
        }

        if (result.isSuccess() && successResult.list.isNotEmpty()) {
            // Trace params are required on this path. Missing ones throw on the calling thread
            // before any coroutine starts.
            val traceParams =
                passThroughBundle.getParam<UgcTraceParams>(UgcParams.TRACE_PARAM)
                    ?: throw IllegalArgumentException("no_trace")
            val ugcType = traceParams.ugcType

            // GlobalScope does not tie this coroutine to the activity's lifecycle. Routing calls
            // stay on the main dispatcher, and only the measurement below switches threads.
            GlobalScope.launch(ThreadPools.mainDispatcher()) {
                when (ugcType) {
                    UgcType.VE_PICTURE_SHOOT, UgcType.IMAGE_GALLERY -> {
                        // The publish type is added to the helper before it is handed to the
                        // chooser strategy.
                        helper.addParam("ugc_publish_type", ugcType?.publishType)
                        MediaChooserStrategy.onChooserResult(
                            activity,
                            successResult,
                            passThroughBundle,
                            helper
                        )
                    }
                    UgcType.VE_TEMPLATE_VIDEO -> {
                        helper.addParam("ugc_publish_type", ugcType?.publishType)
                        MediaChooserStrategy.jumpToMvEdit(activity, successResult, passThroughBundle, helper)
                    }
                    else -> {
                        // Only the first selected item is used. It must be a video item with a
                        // non-null duration, or the coroutine throws.
                        val result = successResult.list.first()
                        val duration = (result as? MediaChooserVideoResultItem)?.duration
                            ?: throw IllegalArgumentException(result.toString())
                        // Videos within the configured limit (in seconds) skip trimming
                        if (duration <= UgcDependencies.AppDependencyHost.getInstance()
                                .i18n().videoMaxDuration * 1000
                        ) {
                            // Reached when the duration is at most the limit times 1000. With a
                            // limit of 60, a duration of 60000 lands here, while 60001 goes on to
                            // measurement and trimming.
                            helper.addParam("ugc_publish_type", ugcType?.publishType)
                            MediaChooserStrategy.routeVideoResult(
                                activity,
                                successResult,
                                passThroughBundle,
                                helper
                            )
                            // Leaves only the coroutine, so the trim path below is skipped.
                            return@launch
                        }
                        // The measured value is stored in the bundle and also passed to the trim
                        // params.
                        val veStateId = withContext(ThreadPools.ioDispatcher()) {
                            ServiceFactory.getService(EditorDataStore::class.java)
                                .measureDuration(
                                    createVideoDataModel(
                                        result.filePath,
                                        result.duration ?: 0
                                    )
                                )
                        }
                        // Written before trimming starts, so the same bundle given to the trim
                        // service carries it.
                        passThroughBundle.putParam(
                            UgcParams.VIDEO_DURATION,
                            veStateId
                        )
                        // The activity is not finished on this path. Trimming receives the same
                        // helper and bundle.
                        ServiceFactory.getService(VideoTrimService::class.java)
                            .startVideoTrim(
                                context = activity,
                                params = VideoTrimParams(
                                    traceParams.traceId,
                                    veStateId
                                ),
                                helper = helper,
                                passThroughBundle = passThroughBundle,
                                strategyName = VideoTrimToEditStrategy::class.java.name
                            )
                    }
                }
            }
        } else {
            // Reached for a failed result or an empty selection, neither of which routes anywhere.
            activity.finish()
        }
    }
}
