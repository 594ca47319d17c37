/*
 * Renders a breaking news item. The binder stores the model in cardDefinition, and onViewCreated
 * finds the right-image view. onBind then fills that view from the article and sets a tap that
 * logs a group click and starts the landing activity. onViewCreated must run before onBind, since
 * cardView is lateinit.
 */
package com.ss.android.buzz.card.babe.breakingnews

import android.content.Intent
import android.view.View
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.card.babe.breakingnews.landingpage.BreakingNewsLandingActivity
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.babe.ArticleRightImageConfig
import com.ss.android.buzz.section.babe.ArticleRightImageView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

/**
 * The news as a right-image article (its own click off); a tap opens the landing page with the
 * news' title and description.
 */
class BabeBreakingNewsCard(private val mEventParamHelper: EventParamHelper) : JigsawCard() {
    init {
        layoutId = R.layout.bq
    }

    val cardDefinition: JigsawSection.DataProvider<BabeBreakingNewsCardModel> = CardDefinition()

    private lateinit var cardView: ArticleRightImageView

    override fun onViewCreated() {
        super.onViewCreated()
        cardView = findViewById(R.id.right_image_view)
    }

    override fun onBind(modelObj: Any?) {
        super.onBind(modelObj)
        // Without a model, nothing is bound and no click listener is set in this bind.
        val model = cardDefinition.valueOrDefault ?: return
        // The view's own click handling is turned off, so taps are handled only by the listener
        // set below.
        cardView.bindArticleInfo(model.article, mEventParamHelper, ArticleRightImageConfig(enableClick = false))
        cardView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(view: View?) {
                // A tap whose view has no context is dropped.
                val context = view?.context ?: return
                EventDispatcher.sendEventInContext(context, BuzzEvents.GroupClick(mEventParamHelper))
                // The landing activity gets the title and description that were taken from the
                // model at bind time.
                context.startActivity(
                    Intent(context, BreakingNewsLandingActivity::class.java)
                        .putExtra("title", model.landingTitle)
                        .putExtra("description", model.landingDescription)
                )
            }
        })
    }

    inner class CardDefinition : JigsawSection.DataProvider<BabeBreakingNewsCardModel>() {
        override fun getDataType(): Class<BabeBreakingNewsCardModel> = BabeBreakingNewsCardModel::class.java
        override fun getKey(): String = "babe_breaking_news_card_model"
    }
}
