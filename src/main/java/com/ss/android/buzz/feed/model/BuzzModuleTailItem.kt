package com.ss.android.buzz.feed.model

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.Tail
import com.ss.android.buzz.feed.group.BuzzModuleTailBinder

/**
 * A module's tail row in the feed: its "more" button below its cards (moduleType: the module's
 * type, sent with the button's click).
 */
class BuzzModuleTailItem : JigsawCellModel() {
    @SerializedName("tail")
    var tail: Tail? = null

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BuzzModuleTailBinder::class.java
}
