package com.ss.android.buzz.feed.model

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.Head
import com.ss.android.buzz.feed.group.BuzzModuleHeadBinder

/**
 * A module's head row in the feed: the module's title above its cards.
 */
class BuzzModuleHeadItem : JigsawCellModel() {
    @SerializedName("head")
    var head: Head? = null

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BuzzModuleHeadBinder::class.java
}
