package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.view.BuzzAladdinFilmCardBinder

/**
 * The general search's Aladdin result (the server's item of type 3): a topic with its related
 * users and videos, shown as the film card. Its id is the Aladdin's id.
 */
class AladdinItem(val data: AladdinCardData?) : JigsawCellModel() {
    init {
        id = data?.aladdinId ?: 0L
    }

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BuzzAladdinFilmCardBinder::class.java
}
