/*
 * Tracks a set of selected long ids that change one id at a time, plus topic and keyword
 * selection.
 */
package com.bytedance.i18n.business.trends.service;

import com.ss.android.buzz.ArticleModel;

import java.util.Set;

public interface TrendsSelectionStore {
  Set<Long> getSelectedIds();

  void selectTopic(ArticleModel articleModel);

  void selectId(long id);

  void deselectId(long id);

  void selectKeyword(String keyword);
}
