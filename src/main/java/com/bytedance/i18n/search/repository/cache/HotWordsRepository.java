/*
 * Contract for holding hot-word data: a getter and setter for the current BuzzHotWordsDataV2, plus
 * a hook that receives SearchPlaceholder values.
 */
package com.bytedance.i18n.search.repository.cache;

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2;
import com.bytedance.i18n.search.model.SearchPlaceholder;

public interface HotWordsRepository {
    BuzzHotWordsDataV2 getHotWords();

    void onSearchPlaceholder(SearchPlaceholder searchPlaceholder);

    void setHotWords(BuzzHotWordsDataV2 buzzHotWordsDataV2);
}
