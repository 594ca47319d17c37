/*
 * Defines the draft box operations that callers use, and a no-op version that reports zero drafts,
 * has no count LiveData, finds no draft cards and ignores open, delete and save.
 */
package com.ss.android.article.ugc.draft

import android.content.Context
import androidx.lifecycle.LiveData
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.article.ugc.draft.bean.UgcPostToDraftParams

interface UgcDraftApi {
    val draftCount: Int
    /**
     * Nullable so an implementation can offer no LiveData, as NoOpDraftApi does; callers must
     * handle null.
     */
    val draftCountLiveData: LiveData<Int>?
    fun openDraftBox(context: Context)
    fun deleteDraft(draftId: Long)
    fun saveDraft(paramsPostTo: UgcPostToDraftParams)
    fun hasDraftCards(list: List<JigsawCellModel>?): Boolean

    class NoOpDraftApi : UgcDraftApi {
        override val draftCount: Int = 0

        override val draftCountLiveData: LiveData<Int>? = null

        override fun openDraftBox(context: Context) = Unit

        override fun deleteDraft(draftId: Long) = Unit

        override fun saveDraft(paramsPostTo: UgcPostToDraftParams) = Unit

        override fun hasDraftCards(list: List<JigsawCellModel>?) = false
    }
}
