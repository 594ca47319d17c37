package com.bytedance.i18n.business.service.feed.lifecycle

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel

/**
 * Component routes this to onFeedEvent with holder, position and cell model.
 */
class FeedItemEvent(val holder: RecyclerView.ViewHolder, val position: Int, val item: BaseCellModel) : FeedAction() {
    /** The holder under the name the search tabs read it by. */
    val viewHolder: RecyclerView.ViewHolder
        get() = holder

}
