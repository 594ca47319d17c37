package com.bytedance.i18n.business.trends.feed.card

import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.business.trends.feed.card.binder.PKCardBinder
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ModuleInfo

/**
 * The trends feed's PK card (cell type 102, list style 431): its module (head, the PK question and
 * counts under content.pk) and the posts that joined it, shown in a strip below the vote.
 */
class PKCardModel(
    @SerializedName("module_info") var moduleInfo: ModuleInfo? = null,
    @SerializedName("articles") var articles: MutableList<ArticleModel>? = null
) : JigsawCellModel() {
    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        PKCardBinder::class.java
}
