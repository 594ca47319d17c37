package com.bytedance.i18n.android.feed.card.base.unknowncard

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * A stream item this version has no card for (internal test builds show it): its raw data, its
 * cell type and list style, and why no card was made.
 */
class UnknownCard : JigsawCellModel() {
    var sourceData: Any? = null

    var errorMessage: String? = null

    /**
     * No binder of this build shows unknown cards.
     */
    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>>? = null
}
