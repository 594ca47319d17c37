// Stands in for the VE editor (the maker's video/picture editing SDK, a renderer the first commit
// does not hold): there is no edit page and nothing is rendered; an edit ends at once as if the
// user had tapped next without changing anything: the named next strategy gets the params back
// unedited (VEEditServiceResult), a video's state with the editor's automatic cover (frame 0, sized as
// the video). Params that are not editor params are only logged.
package com.bytedance.i18n.ugc.veedit.service

import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.model.CoverInfo
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.runBlocking

@ServiceBinding(VeEditService::class)
class NoVeEditService : VeEditService {
    override fun startEdit(activity: FragmentActivity, params: Parcelable, eventParamHelper: EventParamHelper, passThroughBundle: Bundle, nextStrategy: String) {
        if (params !is VEEditParams || nextStrategy.isEmpty()) {
            Logger.w("VeEditService", "no VE editor: ${params.javaClass.simpleName} not edited, next strategy $nextStrategy")
            return
        }
        if (params is UgcEditVideoParams) runBlocking {
            val store = ServiceFactory.getService(EditorDataStore::class.java)
            val model = store.loadEditorData(params.veStateId)
            if (model != null && model.coverInfo == null) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(model.mediaMetaModel.path)
                    val size = listOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        .map { retriever.extractMetadata(it)?.toIntOrNull() ?: 0 }
                    model.coverInfo = CoverInfo(0L, width = size[0], height = size[1])
                    store.saveEditorData(params.veStateId, model)
                } catch (e: RuntimeException) {
                    Logger.w("VeEditService", "no cover for ${model.mediaMetaModel.path}: $e")
                } finally {
                    retriever.release()
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        val strategy = Class.forName(nextStrategy).newInstance() as NextStrategy<VEEditServiceResult>
        strategy.execute(
            activity,
            NextStrategyResult(NextStrategyResult.RESULT_OK, VEEditServiceResult(params)),
            eventParamHelper,
            passThroughBundle
        )
    }
}
