/*
 * Holds optional guess-search trends info as a SearchPlaceholder entry.
 */
package com.bytedance.i18n.search.model

import com.bytedance.i18n.business.trends.model.BuzzGuessSearchResult

class SearchTrendsItem(
    var trendsInfo: BuzzGuessSearchResult? = null
) : SearchPlaceholder()
