package com.ss.android.buzz.feed.model

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.feed.group.BuzzRealTimeHeadBinder

/**
 * The real-time head row in the feed: a title above the cards that are new right now.
 */
class BuzzRealTimeHeadItem : JigsawCellModel() {
    @SerializedName("title")
    var title: String? = null

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BuzzRealTimeHeadBinder::class.java
}
