/*
 * Handles the step after trimming a video. On success, it writes the trim points into the stored
 * editor model for the bundle's veStateId and then opens the VE editor on that state. On failure,
 * it finishes the activity. Argument checks run on the caller's thread, while loading, saving and
 * opening the editor run in a coroutine on the IO pool.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.veedit.service.VeEditService
import com.bytedance.i18n.ugc.videotrim.service.VideoTrimResult
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.model.SingleVideoModel
import com.bytedance.i18n.videoedit.editor.model.TrimInfo
import com.ss.android.article.ugc.bean.bundle.getBundleParam
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(value = NextStrategy::class)
class VideoTrimToEditInMediaPathStrategy : NextStrategy<VideoTrimResult> {

    override fun onNext(activity: FragmentActivity, result: NextStrategyResult<VideoTrimResult>, helper: EventParamHelper, passThroughBundle: Bundle) {
        // A failed trim closes the activity and records no timing or entry source.
        if (!result.isSuccess()) {
            activity.finish()
            return
        }

        markElapsedTime(helper, "ugc_call_jump_to_edit_time")
        helper.putParam("ugc_publish_page_enter_from", "media_chooser")

        // Missing data, trim points, or a missing veStateId under VIDEO_DURATION throws on the
        // calling thread, before any background work starts.
        val data = result.data ?: throw IllegalArgumentException()
        val trimIn = data.trimIn ?: throw IllegalArgumentException()
        val trimOut = data.trimOut ?: throw IllegalArgumentException()
        val veStateId: Long = getBundleParam(passThroughBundle, UgcParams.VIDEO_DURATION) ?: throw IllegalArgumentException()

        GlobalScope.launch(ThreadPools.io()) {
            val storage =
                ServiceFactory.get(EditorDataStore::class.java)
            // With no stored model for this id, the coroutine ends quietly: nothing is saved and
            // the editor is not opened.
            val editorModel = storage.loadEditorData(veStateId) ?: return@launch
            // 仅单视频模型写入裁剪区间，其他模型保持原样
            editorModel.mediaMetaModel = (editorModel.mediaMetaModel as? SingleVideoModel)?.copy(
                trimInfo = TrimInfo(trimIn, trimOut)
            ) ?: editorModel.mediaMetaModel

            // Saving before openEditor lets the editor load the model with the new trim range,
            // since its params carry veStateId rather than the model itself.
            storage.saveEditorData(veStateId, editorModel)

            // The editor starts with no effects and not from a draft, reusing the same bundle and
            // passing VEEditToPostEditStrategy's class name. That strategy reads veStateId back
            // from UgcEditVideoParams.
            ServiceFactory.get(VeEditService::class.java).openEditor(
               activity,
               UgcEditVideoParams(effects = emptyList(), veStateId = veStateId, fromDraft = false),
               helper,
               passThroughBundle,
               VEEditToPostEditStrategy::class.java.name
            )
        }
    }
}
