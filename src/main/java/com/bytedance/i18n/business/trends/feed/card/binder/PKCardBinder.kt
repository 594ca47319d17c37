/*
 * Builds the PK feed card. The init block registers two mappers, and setCardListener adds a header
 * section and a PK section to each card. When a card is bound, each mapper pushes part of a
 * PKCardModel into its section. HeadSectionMapper gives the header the model's module head, and
 * CardSourceMapper hands the whole model to the PK section.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.business.trends.feed.card.PKCardModel
import com.bytedance.i18n.business.trends.feed.card.section.TrendsPkSection
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.Head
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.card.component.BabeCardComponent
import com.ss.android.buzz.section.module.HeaderSectionCard
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(
   value = BabeCardComponent::class
)
public class PKCardBinder(eventParamHelper: EventParamHelper, fragment: Fragment) : JigsawItemViewBinder<PKCardModel>() {
   public val eventHelper: EventParamHelper
   public val fragment: Fragment

   init {
      this.eventHelper = eventParamHelper;
      this.fragment = fragment;
      // Each mapper names its target through getSectionClass, which ties it to the section of that
      // type added in setCardListener.
      this.addParser(PKCardBinder.HeadSectionMapper());
      this.addParser(PKCardBinder.CardSourceMapper());
   }

   public override fun setCardListener(jigsawCard: JigsawCard) {
      jigsawCard.addSection(HeaderSectionCard());
      // A new TrendsPkSection is made for each card, and it shares this binder's event helper and
      // fragment.
      jigsawCard.addSection(TrendsPkSection(this.eventHelper, this.fragment));
   }

   /**
    * Only stores the inflater and parent on the returned card; no view is inflated here.
    */
   public override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
      val card: TrendsCardBinder = TrendsCardBinder();
      card.inflater = inflater;
      card.parent = parent;
      return card;
   }

   public class CardSourceMapper : CardRenderer<PKCardModel, TrendsPkSection> {
      public override fun getSectionClass(): Class<TrendsPkSection> {
            return TrendsPkSection::class.java;
         }


      public override fun bind(source: PKCardModel, section: TrendsPkSection) {
         section.cardModelProvider.value = source;
      }
   }

   public class HeadSectionMapper : CardRenderer<PKCardModel, HeaderSectionCard> {
      public override fun getSectionClass(): Class<HeaderSectionCard> {
            return HeaderSectionCard::class.java;
         }


      public override fun bind(source: PKCardModel, section: HeaderSectionCard) {
         val holder = section.headDataHolder;
         val info: ModuleInfo? = source.moduleInfo;
         // Falls back to an empty header when the module has none
         holder.value = info?.head ?: Head();
      }
   }
}
