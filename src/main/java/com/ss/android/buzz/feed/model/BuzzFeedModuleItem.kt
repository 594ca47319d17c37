package com.ss.android.buzz.feed.model

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.feed.hotwords.BuzzRelatedTrendingBinder

/**
 * A module of topics in the feed (the related-trending row): its head, its topics and its tail.
 */
class BuzzFeedModuleItem : JigsawCellModel() {
    @SerializedName("module_info")
    var moduleInfo: ModuleInfo? = null

    @SerializedName("topics")
    var topics: List<BuzzTopic> = emptyList()

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BuzzRelatedTrendingBinder::class.java
}
