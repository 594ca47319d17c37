/*
 * Takes a finished trim and writes its in and out points into the stored editor state on a
 * background coroutine. It then starts the video edit page and closes the trim activity. The
 * editor state is keyed by an id read from the pass-through bundle, and the trimmed data is saved
 * before startEdit is called. A result that is not a success closes the activity at once.
 */
package com.bytedance.i18n.ugc.strategy.videotrim

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.edit.veedit.UgcEditGoToPostStrategy
import com.bytedance.i18n.ugc.veedit.service.VeEditService
import com.bytedance.i18n.ugc.videotrim.service.VideoTrimResult
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.model.SingleVideoModel
import com.bytedance.i18n.videoedit.editor.model.TrimInfo
import com.ss.android.article.ugc.bean.bundle.getExtra
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(NextStrategy::class)
/**
 * Applies the trim range to the saved editor data, then opens the video edit page.
 */
class VideoTrimToEditStrategy : NextStrategy<VideoTrimResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<VideoTrimResult>,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // A result that is not a success ends the flow without recording timing or touching stored
        // data.
        if (!result.isSuccess()){
            activity.finish()
            return
        }
        // Timing and entry source are recorded on the shared event helper before validation, so
        // they are already set even if a later check throws.
        eventParamHelper.markElapsedTime("ugc_call_jump_to_edit_time")
        eventParamHelper.put("ugc_publish_page_enter_from", "media_chooser")

        val trimResult = result.data
        if (trimResult == null){
            throw IllegalArgumentException()
        }

        // A missing trim point or a missing id throws IllegalArgumentException on the calling
        // thread, before any coroutine is launched.
        val trimIn = trimResult.trimIn ?: throw IllegalArgumentException()
        val trimOut = trimResult.trimOut ?: throw IllegalArgumentException()
        // The id used below to load and save editor data is read from the bundle under
        // UgcParams.VIDEO_DURATION as a Long.
        val veStateId = passThroughBundle.getExtra<Long>(UgcParams.VIDEO_DURATION) ?: throw IllegalArgumentException()

        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            val editorDataStore = ServiceFactory.getService(EditorDataStore::class.java)
            val data = editorDataStore.loadEditorData(veStateId)
            // If nothing is stored for this id, the activity is closed and no edit page is opened.
            if (data == null) {
                activity.finish()
                return@launch
            }
            // Only a SingleVideoModel receives the new TrimInfo. Any other media model is kept as
            // it was, so the save below writes it back unchanged.
            data.mediaMetaModel = (data.mediaMetaModel as? SingleVideoModel)
                ?.copy(trimInfo = TrimInfo(trimIn, trimOut)) ?: data.mediaMetaModel
            editorDataStore.saveEditorData(veStateId, data)

            ServiceFactory.getService(VeEditService::class.java).startEdit(
                activity,
                UgcEditVideoParams(
                    effects = emptyList(),
                    veStateId = veStateId,
                    fromDraft = false
                ),
                eventParamHelper,
                passThroughBundle,
                UgcEditGoToPostStrategy::class.java.name
            )

            // The activity is finished after startEdit has been called, from the same background
            // coroutine.
            activity.finish()
        }
    }
}
