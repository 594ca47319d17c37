/*
 * Turns raw feed data into a PKCardModel for the card and data types declared below. A Gson
 * JsonObject is deserialized directly, an Item goes through FeedCardFactory using its
 * article_card, and any other input gives null.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import com.bytedance.i18n.android.jigsaw.engine.transformer.card.JigsawCardTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.card.JigsawTransformer
import com.bytedance.i18n.business.trends.feed.card.PKCardModel
import com.bytedance.i18n.business.trends.feed.cardfactory.FeedCardFactory
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.JsonObject as k
import com.ss.android.utils.GsonProvider

@ServiceBinding(
   value = JigsawTransformer::class
)
public class TrendsCardTransformer : JigsawCardTransformer {
   /**
    * Returns null for any source that is neither a JsonObject nor an Item.
    */
   public fun transformToCard(source: Any, ext: Map<String, Any>?): PKCardModel? {
      var card: PKCardModel?;
      if (source is k) {
         card = GsonProvider.get().fromJson(source, PKCardModel::class.java);
      } else if (source is Item) {
         card = FeedCardFactory.articleCardToCard(source.article_card, null);
      } else {
         card = null;
      }

      return card;
   }

   public override fun getCardType(): Int {
      return 431;
   }

   public override fun getDataType(): Int {
      return 102;
   }

   /**
    * Delegates to transformToCard, so interface callers get the same nullable PKCardModel.
    */
   public override fun transform(source: Any, ext: Map<String, Any>?): Any? {
      return this.transformToCard(source, ext);
   }
}
