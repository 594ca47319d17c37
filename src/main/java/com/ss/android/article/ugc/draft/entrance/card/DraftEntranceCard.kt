package com.ss.android.article.ugc.draft.entrance.card

import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * The feed's draft box entrance card (atop the user's own posts): how many drafts the user keeps.
 * Counted by UgcDraftApi.hasDraftCards when new cards are placed below it.
 */
class DraftEntranceCard(val count: Int = 0) : JigsawCellModel() {
    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        DraftEntranceCardViewBinder::class.java
}
