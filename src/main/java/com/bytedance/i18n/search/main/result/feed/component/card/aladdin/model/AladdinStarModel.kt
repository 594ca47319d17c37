package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.view.BuzzAladdinStarCardBinder

/**
 * The general search's Aladdin result for a star (an Aladdin item naming a user): the user with
 * the star's group and its rank, shown as the star card. Its id is the Aladdin's id.
 */
class AladdinStarModel(val card: AladdinUserCardData?) : JigsawCellModel() {
    init {
        id = card?.aladdinId ?: 0L
    }

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BuzzAladdinStarCardBinder::class.java
}
