/*
 * Holds one whole user response as a jigsaw cell. BuzzGeneralSearchPersonCardBinder skips the cell
 * when the response's data is null.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.person.model

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.search.main.result.feed.component.card.person.view.BuzzGeneralSearchPersonCardBinder
import com.bytedance.i18n.search.model.SearchUserResponse

/**
 * A user among the general search's results (the server's item of type 2).
 */
class SearchPersonModel(val user: SearchUserResponse) : JigsawCellModel() {
    /**
     * Every position and jigsaw base map to the same binder.
     */
    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BuzzGeneralSearchPersonCardBinder::class.java
}
