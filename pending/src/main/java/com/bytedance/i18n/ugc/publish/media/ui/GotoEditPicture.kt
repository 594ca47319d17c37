/*
 * Opens the picture editor for one media item and applies its result back to the fragment. It
 * first makes sure a VE state id exists, computing one off the main thread when the item has none.
 * It then packs the item, music and effects into edit params and tags the event as entering the
 * edit page. It suspends until the editor returns and refreshes the fragment's data only on
 * success.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.veedit.service.VeEditService
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.withContext

internal suspend fun UgcEditMediaSectionFragment.gotoEditPicture(
    effectMediaItem: EffectMediaItem,
    activity: FragmentActivity,
    music: BuzzMusic,
    eventParamHelper: EventParamHelper,
) {
    // An existing id is reused as is; only a null id triggers the background computation, so items
    // edited before skip that work.
    val veStateId = effectMediaItem.veStateId ?: run {
        withContext(ThreadPools.backgroundContext()) {
            VeStateIdCoroutine(effectMediaItem).invoke()
        }
    }
    val veService = ServiceFactory.getService(VeEditService::class.java)
    val params = UgcEditPictureParams(
        listOf(effectMediaItem.mediaItem),
        music,
        effectMediaItem.effects,
        veStateId,
        effectMediaItem.mediaItem.isEdited
    )
    eventParamHelper.putValue("enter_page", "edit_page")
    // Passing this fragment as pass-through extras lets the editor carry it along; await suspends
    // until editing finishes.
    val result = veService.startEdit(activity, params, eventParamHelper, PassThroughExtras.of(this))
        .await()
    if (result.isSuccess) {
        // A successful result with null data is treated as an error and throws instead of being
        // ignored.
        this.refreshDataAfterPictureParamsEdit(effectMediaItem, result.data ?: throw IllegalStateException())
    }
}
