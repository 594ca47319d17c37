/*
 * Shows the repost body of the card: the content text and a right-image article view, both found
 * in onViewCreated. On bind it reads the model that RepostSectionBinder placed in modelHolder,
 * binds the image view with the article, and binds the content view through a presenter. If the
 * model or the article is missing, binding stops and the views keep whatever they showed before.
 */
package com.ss.android.buzz.card.babe.articlecard.rightimage.section

import android.content.Context
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.card.babe.articlecard.rightimage.repost.RepostArticleCardModel
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.babe.ArticleRepostRightImageView
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class RepostRightImageSection(context: Context, eventParamHelper: EventParamHelper) : JigsawSection() {
    /**
     * Its key differs from the card's own provider key, so the section and the card hold separate
     * model values.
     */
    inner class RightImageCardModelType : DataProvider<RepostArticleCardModel>() {
        override fun getDataType(): Class<RepostArticleCardModel> = RepostArticleCardModel::class.java
        override fun getKey(): String = "babe_article_right_image_card_model"
    }

    private var rightImageView : ArticleRepostRightImageView? = null
    private var contentView : BuzzFeedContentView? = null
    private val eventHelper = eventParamHelper
    val modelHolder: DataProvider<RepostArticleCardModel> = RightImageCardModelType()

    init {
        layoutId = R.layout.c1
    }

    override fun onViewCreated() {
        super.onViewCreated()
        contentView = findViewById(R.id.repost_content)
        rightImageView = findViewById(R.id.repost_right_article)
    }

    private fun bindContentSection(eventParamHelper: EventParamHelper) {
        val view = contentView ?: return
        // Returns quietly when no model has been set, leaving the content view as it was.
        val card = modelHolder.valueOrDefault ?: return
        val model = card.getContentModel()
        // The presenter is bound first, and then the view is bound directly with the same model
        // and the default rich span config.
        BuzzFeedContentPresenter(view, eventParamHelper, BuzzContentConfig()).bind(model)
        view.bindContent(model, RichSpanTextView.defaultConfig())
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        val card =  modelHolder.valueOrDefault ?: return
        // A null article skips both the image view and the content binding.
        val article = card.article() ?: return
        rightImageView?.bind(article, eventHelper)
        // Uses the helper passed in the constructor, which the binder gives as the card-level
        // helper.
        bindContentSection(eventHelper)
    }
}
