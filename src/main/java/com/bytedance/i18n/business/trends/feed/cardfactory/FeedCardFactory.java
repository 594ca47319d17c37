/*
 * Converts an ArticleCard or HotWords stream message, together with an existing card model, to a
 * PK or trends-top card model. Both methods return null for every input, so callers must treat the
 * result as no card.
 */
package com.bytedance.i18n.business.trends.feed.cardfactory;

import com.bytedance.i18n.business.trends.feed.card.PKCardModel;
import com.bytedance.i18n.business.trends.feed.card.TrendsTopCardModel;
import com.bytedance.i18n.helo.protobuf2.stream.ArticleCard;
import com.bytedance.i18n.helo.protobuf2.stream.HotWords;

public class FeedCardFactory {
  public static PKCardModel articleCardToCard(ArticleCard articleCard, PKCardModel pKCardModel) {
    return null;
  }

  public static TrendsTopCardModel hotWordsToCard(HotWords hotWords, TrendsTopCardModel trendsTopCardModel) {
    return null;
  }
}
