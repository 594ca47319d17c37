/*
 * Opens the video editor for one media item and applies the edited result back to the fragment,
 * mirroring the picture flow. When the item has no VE state id, one is produced on a background
 * thread. It builds a video data model from the media path and duration, and the value returned by
 * measureDuration on the editor data store becomes the id. The rest packs music, effects and that
 * id into params, tags the event and waits for the editor.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.veedit.service.VeEditService
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.createVideoDataModel
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.withContext

internal suspend fun UgcEditMediaSectionFragment.gotoEditVideo(
    effectMediaItem: EffectMediaItem,
    activity: FragmentActivity,
    music: BuzzMusic,
    eventParamHelper: EventParamHelper
) {
    // Only a null id leads to building the data model and measuring it; a stored id is used
    // directly.
    val veStateId = effectMediaItem.veStateId ?: run {
        withContext(ThreadPools.backgroundContext()) {
            val editorData = createVideoDataModel(
                effectMediaItem.mediaItem.path, effectMediaItem.mediaItem.duration
            )
            ServiceFactory.getService(EditorDataStore::class.java).measureDuration(editorData)
        }
    }
    val veService = ServiceFactory.getService(VeEditService::class.java)
    // Unlike the picture params, no media item list is passed here, so the editor works from the
    // state id and effects.
    val params = UgcEditVideoParams(
        music,
        effectMediaItem.effects,
        veStateId,
        effectMediaItem.mediaItem.isEdited
    )
    eventParamHelper.putValue("enter_page", "edit_page")
    val result = veService.startEdit(activity, params, eventParamHelper, PassThroughExtras.of(this))
        .await()
    if (result.isSuccess) {
        // Refresh runs only on success, and a success without data throws.
        this.refreshDataAfterEditVideoItem(effectMediaItem, result.data ?: throw IllegalStateException())
    }
}
