/*
 * Declares one suspending call that returns a list of hot words.
 */
package com.bytedance.i18n.business.trends.feed.card.repository

import com.bytedance.i18n.business.trends.model.BuzzHotWordsData

interface HotWordsRepository {
  suspend fun fetchHotWords(): List<BuzzHotWordsData>
}
