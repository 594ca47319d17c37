/*
 * Builds the trends top card. Each card is a TrendsTopCardSection created with this binder's event
 * helper and view model. A single parser, TrendsTopCardBinder2, is registered for the
 * TrendsTopCardSection class.
 */
package com.bytedance.i18n.business.trends.feed.card.binder.topcard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.business.trends.feed.card.TrendsTopCardModel
import com.bytedance.i18n.business.trends.feed.card.repository.TrendFeedTopCardViewModel
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(
   value = BabeCardComponent::class
)
public class TrendsTopCardBinder(viewModel: TrendFeedTopCardViewModel, eventParamHelper: EventParamHelper) : JigsawItemViewBinder<TrendsTopCardModel>() {
   public val viewModel: TrendFeedTopCardViewModel
   public val eventParamHelper: EventParamHelper

   init {
      this.viewModel = viewModel;
      this.eventParamHelper = eventParamHelper;
      // The parser gets the section class, so it targets the same TrendsTopCardSection type that
      // createCard returns.
      this.addParser(TrendsTopCardBinder2(TrendsTopCardSection::class.java));
   }

   public override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
      // Every card created here shares the same view model and event helper instances.
      val card: TrendsTopCardSection = TrendsTopCardSection(this.eventParamHelper, this.viewModel);
      card.inflater = inflater;
      card.parent = parent;
      return card;
   }
}
