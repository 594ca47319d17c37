/*
 * Shows the reposted article's images and the repost text in one section. A renderer puts the
 * model into modelHolder, onViewCreated looks up the two child views, and onBind reads the model's
 * article to bind both views. Every step is null-guarded, so a missing model, article, view or
 * contentModel silently skips that part of the binding.
 */
package com.ss.android.buzz.card.babe.articlecard.threeImage.section

import android.content.Context
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.babe.articlecard.threeImage.repost.RepostArticleThreeImageModel
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.babe.ArticleRepostThreeImageView
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class RepostThreeImageSection(context: Context, private val eventParamHelper: EventParamHelper) : JigsawSection() {

    /**
     * Its key string equals the one used by BabeArticleThreeImageCard's provider, although the
     * data type differs.
     */
    val modelHolder: JigsawSection.DataProvider<RepostArticleThreeImageModel> = RepostThreeImageSectionType()

    inner class RepostThreeImageSectionType : JigsawSection.DataProvider<RepostArticleThreeImageModel>() {
        override fun getDataType(): Class<RepostArticleThreeImageModel> =
            RepostArticleThreeImageModel::class.java
        override fun getKey(): String =
            "babe_article_three_image_card_model"
    }

    init {
        layoutId = R.layout.c4
    }

    private var repostThreeImageView: ArticleRepostThreeImageView? = null
    private var repostContentView: BuzzFeedContentView? = null

    /**
     * Must run before onBind. Until it does, both view fields are null, and onBind binds nothing
     * to them.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        repostThreeImageView = findViewById(R.id.repost_three_article) as ArticleRepostThreeImageView
        repostContentView = findViewById(R.id.repost_content) as BuzzFeedContentView
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // Within the apply block, this is the article. The same helper goes to both the image view
        // and the content binding.
        modelHolder.valueOrDefault?.run {
            this.article()?.apply {
                repostThreeImageView?.bind(this, eventParamHelper)
                bindRepostContent(this, eventParamHelper)
            }
        }
    }

    private fun bindRepostContent(
        articleModel: ArticleModel,
        eventParamHelper: EventParamHelper
    ) {
        // Binding happens only when the content view exists and the model carries a contentModel.
        repostContentView?.also {
            modelHolder.valueOrDefault?.run {
                this.contentModel?.let { model ->
                    BuzzFeedContentPresenter(it, eventParamHelper, BuzzContentConfig(maxLines = 0)).run {
                        bind(model)
                    }
                    // After the presenter binds the model, the view is given the same content with
                    // RichSpanTextView's default config.
                    it.bindContent(model, RichSpanTextView.defaultConfig())
                }
            }
        }
    }
}
