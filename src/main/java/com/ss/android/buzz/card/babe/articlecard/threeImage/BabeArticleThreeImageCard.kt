/*
 * Displays one article as a three-image card. The binder stores a model in modelHolder, and onBind
 * later reads it back and passes the model's article, with the card's EventParamHelper, to the
 * ArticleThreeImageView in the inflated layout. If the model or its article is null, binding is
 * skipped and the view keeps what it showed before.
 */
package com.ss.android.buzz.card.babe.articlecard.threeImage

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.section.babe.ArticleThreeImageView
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class BabeArticleThreeImageCard(private val mEventParamHelper: EventParamHelper) : JigsawCard() {

    init {
        layoutId = R.layout.bt
    }

    private inner class BabeArticleThreeImageCardType : JigsawSection.DataProvider<BabeArticleThreeImageModel>() {
        override fun getDataType(): Class<BabeArticleThreeImageModel> =
            BabeArticleThreeImageModel::class.java
        override fun getKey(): String =
            "babe_article_three_image_card_model"

    }

    /**
     * Filled by BabeArticleThreeImageCardBinder.ThreeImageSectionBinding before onBind reads it.
     * The key is the same string that RepostThreeImageSection uses for its own provider.
     */
    val modelHolder: JigsawSection.DataProvider<BabeArticleThreeImageModel> = BabeArticleThreeImageCardType()

    override fun onBind(data: Any?) {
        super.onBind(data)
        // Both nested runs are null-guarded. Inside the inner block, this is the article, so the
        // article is what gets passed to bindArticleInfo.
        modelHolder.valueOrDefault?.run {
            article()?.run {
                (findViewById(R.id.three_image_view) as ArticleThreeImageView).bindArticleInfo(this, mEventParamHelper)
            }
        }
    }

}
