/*
 * Captures the generic BaseResp<BuzzHotWordsResult> type so Gson can deserialize it despite type
 * erasure.
 */
package com.bytedance.i18n.business.trends.feed.card.repository

import com.bytedance.i18n.business.trends.model.BuzzHotWordsResult
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.network.BaseResp

class HotWordsResponseTypeToken : TypeToken<BaseResp<BuzzHotWordsResult>>()
