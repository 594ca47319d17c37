package com.ss.android.article.ugc.draft.entrance.card

import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * The feed's draft box entrance card, counted by UgcDraftApi.hasDraftCards when new cards are
 * placed below it.
 */
class DraftEntranceCard : JigsawCellModel() {
    /**
     * Its binder (DraftEntranceCardViewBinder) is in no file of this build, so no list shows it.
     */
    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>>? = null
}
