/*
 * Gson model whose trends list is read from the JSON key items.
 */
package com.bytedance.i18n.business.trends.model

import com.google.gson.annotations.SerializedName

class BuzzHotWordsResult(@SerializedName("items") var trends: List<BuzzHotWordsData>? = null)
