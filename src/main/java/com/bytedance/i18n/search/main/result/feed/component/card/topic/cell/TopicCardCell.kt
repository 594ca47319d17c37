package com.bytedance.i18n.search.main.result.feed.component.card.topic.cell

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.search.main.result.feed.component.card.topic.view.BuzzSearchCorrectCardBinder
import com.ss.android.buzz.model.BuzzCorrection

/**
 * The search feed's spelling-correction card at the top of the results (the one card the feature
 * module lets the feed remove): the server's correction of the query.
 */
class TopicCardCell(val correction: BuzzCorrection? = null) : JigsawCellModel() {
    /** The search the correction came with (its search id). */
    var groupId: Long = 0L

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BuzzSearchCorrectCardBinder::class.java
}
