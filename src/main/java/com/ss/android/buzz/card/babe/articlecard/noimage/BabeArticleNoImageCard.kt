/*
 * Shows one long article without images inside a card: the binder stores a BabeArticleNoImageModel
 * in modelKey, onViewCreated looks up the LongArticleNoImageView, and onBind hands the model's
 * article and the card's helper to that view.
 */
package com.ss.android.buzz.card.babe.articlecard.noimage

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.ss.android.buzz.section.babe.LongArticleNoImageView
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class BabeArticleNoImageCard(private val mEventParamHelper: EventParamHelper) : JigsawCard() {
    lateinit var cardView: LongArticleNoImageView

    private val modelKey = object: DataProvider<BabeArticleNoImageModel>() {
        override fun getKey(): String {
            return "babe_article_no_image_card_model"
        }

        override fun getDataType(): Class<BabeArticleNoImageModel> {
            return BabeArticleNoImageModel::class.java
        }
    }

    init {
        this.layoutId = R.layout.bo
    }

    /**
     * Returns the same provider object the binder writes into, so binder and card share one model
     * slot.
     */
    fun checkNotAttached(): DataProvider<BabeArticleNoImageModel> {
        return modelKey
    }

    override fun onViewCreated() {
        super.onViewCreated()
        cardView = findViewById(R.id.no_image_view)
    }

    override fun onBind(obj: Any?) {
        super.onBind(obj)
        // cardView is lateinit, so onBind before onViewCreated throws; a missing model or article
        // skips binding.
        checkNotAttached().valueOrDefault?.article()?.let { cardView.bindArticle(it, mEventParamHelper) }
    }

    companion object
}
