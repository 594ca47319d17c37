/*
 * Shows an article card with the image on the right. init sets the layout, and onViewCreated finds
 * the ArticleRightImageView. onBind passes the bound article and this card's EventParamHelper to
 * that view.
 */
package com.ss.android.buzz.card.babe.articlecard.rightimage

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.section.babe.ArticleRightImageView
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class BabeArticleRightImageCard(private val mEventParamHelper: EventParamHelper) : JigsawCard() {
    init {
        layoutId = R.layout.bq
    }

    val cardDefinition: JigsawSection.DataProvider<BabeArticleRightImageModel> =
        BabeArticleRightImageCardDefinition()

    /**
     * Assigned in onViewCreated. onBind uses it, so it throws if called before the view exists.
     */
    private lateinit var cardView: ArticleRightImageView

    override fun onViewCreated() {
        super.onViewCreated()
        cardView = findViewById(R.id.right_image_view)
    }

    override fun onBind(modelObj: Any?) {
        super.onBind(modelObj)
        // If no model is bound, or the article is null, nothing is bound and the view keeps its
        // earlier content.
        cardDefinition.valueOrDefault?.article?.let {
            cardView.bindArticleInfo(it, mEventParamHelper)
        }
    }

    /**
     * Gives the type and key for the model slot that the binder fills.
     */
    inner class BabeArticleRightImageCardDefinition :
        JigsawSection.DataProvider<BabeArticleRightImageModel>() {
        override fun getDataType(): Class<BabeArticleRightImageModel> = BabeArticleRightImageModel::class.java
        override fun getKey(): String = "babe_article_right_image_card_model"
    }

    companion object
}
