/*
 * Exposes the draft API to the rest of the app by forwarding every property and call unchanged to
 * DraftManager. It keeps no state of its own, and @ServiceBinding declares it as the binding for
 * UgcDraftApi.
 */
package com.ss.android.article.ugc.draft

import android.content.Context
import androidx.lifecycle.LiveData
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.article.ugc.draft.bean.UgcPostToDraftParams

@ServiceBinding(value = UgcDraftApi::class)
class DraftServiceImpl : UgcDraftApi {

    /**
     * Shared manager that all draft reads and writes here go through.
     */
    val manager = DraftManager

    override val draftCount: Int
        get() = manager.draftCount

    override fun deleteDraft(draftId: Long) {
        manager.deleteDraft(draftId)
    }

    override fun openDraftBox(context: Context) {
        manager.openDraftBox(context)
    }

    override fun saveDraft(paramsPostTo: UgcPostToDraftParams) {
        manager.saveDraft(paramsPostTo)
    }

    override fun hasDraftCards(cards: List<JigsawCellModel>?): Boolean {
        return manager.hasDraftCards(cards)
    }

    override val draftCountLiveData: LiveData<Int>
        get() = manager.draftCountLiveData
}
