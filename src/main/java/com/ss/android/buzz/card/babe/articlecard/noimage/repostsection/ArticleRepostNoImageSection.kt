/*
 * Renders the body of a repost card for an article without images. The binder writes a
 * BabeRepostArticleNoImageCardModel into modelKey, and onViewCreated looks up the two child views.
 * onBind then hands the article to ArticleRepostNoImageView and the content sub-model to a new
 * BuzzFeedContentPresenter.
 */
package com.ss.android.buzz.card.babe.articlecard.noimage.repostsection

import android.content.Context
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.card.babe.articlecard.noimage.repost.BabeRepostArticleNoImageCardModel
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.babe.ArticleRepostNoImageView
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class ArticleRepostNoImageSection(context: Context, private val eventParamHelper: EventParamHelper) : JigsawSection() {

    /**
     * Both views stay null until onViewCreated, and every use goes through ?., so binding earlier
     * is silently skipped.
     */
    private var noImageView: ArticleRepostNoImageView? = null
    private var contentView: BuzzFeedContentView? = null

    val modelKey = object: DataProvider<BabeRepostArticleNoImageCardModel>() {
        override fun getKey(): String {
            return "babe_article_repost_no_image_card_model"
        }

        override fun getDataType(): Class<BabeRepostArticleNoImageCardModel> {
            return BabeRepostArticleNoImageCardModel::class.java
        }
    }

    init {
        this.layoutId = R.layout.by
    }

    override fun onViewCreated() {
        super.onViewCreated()
        contentView = findViewById(R.id.repost_content)
        noImageView = findViewById(R.id.repost_no_article)
    }

    private fun bindContent(eventParamHelper: EventParamHelper) {
        contentView?.apply {
            // Returns early when there is no model or no contentModel, leaving the content view
            // unchanged.
            val data = modelKey.valueOrDefault?.contentModel ?: return
            // A fresh presenter is built on each bind, using the helper passed in.
            BuzzFeedContentPresenter(this, eventParamHelper, BuzzContentConfig(maxLines = 0)).bind(data)
            // This two-argument call is the content view's own method, not this section's
            // bindContent, which takes only a helper.
            bindContent(data, RichSpanTextView.defaultConfig())
        }
    }

    override fun onBind(obj: Any?) {
        super.onBind(obj)
        // Content is bound only when the model has an article; a null article skips both views.
        modelKey.valueOrDefault?.article()?.let {
            noImageView?.bind(it, eventParamHelper)
            bindContent(eventParamHelper)
        }
    }

}
