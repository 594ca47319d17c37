package com.bytedance.i18n.business.trends.feed.card

import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.business.trends.feed.card.binder.topcard.TrendsTopCardBinder
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ModuleInfo

/**
 * The trends feed's top card (cell type 404): its module (title, "more" button) and hot words,
 * which the top card's refresh replaces.
 */
class TrendsTopCardModel(
    @SerializedName("module_info") var moduleInfo: ModuleInfo? = null,
    @SerializedName("items") var hotWords: List<BuzzHotWordsData>? = null
) : JigsawCellModel() {
    fun updateHotWords(words: List<BuzzHotWordsData>) {
        hotWords = words
    }

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        TrendsTopCardBinder::class.java
}
