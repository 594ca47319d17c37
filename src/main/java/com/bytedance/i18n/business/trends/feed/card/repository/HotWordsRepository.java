package com.bytedance.i18n.business.trends.feed.card.repository;

import com.bytedance.i18n.business.trends.model.BuzzHotWordsData;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface HotWordsRepository {
  /**
   * This is a suspend function seen from Java. It returns either the list or a suspension marker,
   * and in the second case the result comes through the continuation.
   */
  Object fetchHotWords(Continuation<? super List<BuzzHotWordsData>> continuation);
}
