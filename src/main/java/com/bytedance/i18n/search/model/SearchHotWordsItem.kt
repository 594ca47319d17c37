/*
 * Carries hot-words data as a single SearchPlaceholder entry.
 */
package com.bytedance.i18n.search.model

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2

class SearchHotWordsItem(
    var hotWordsData: BuzzHotWordsDataV2
) : SearchPlaceholder()
