/*
 * Holds one whole topic response as a jigsaw cell. BuzzGeneralSearchTopicCardBinder hands the
 * response to the topic row as is.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.topic.model

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.search.main.result.feed.component.card.topic.view.BuzzGeneralSearchTopicCardBinder
import com.bytedance.i18n.search.model.SearchTopicResponse

/**
 * A topic among the general search's results (the server's item of type 1).
 */
class SearchTopicModel(val topic: SearchTopicResponse) : JigsawCellModel() {
    /**
     * Every position and jigsaw base map to the same binder.
     */
    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BuzzGeneralSearchTopicCardBinder::class.java
}
