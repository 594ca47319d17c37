package com.ss.android.article.ugc.draft.adapter;

import com.ss.android.article.ugc.draft.params.DraftParams;

/**
 * Filter that tells whether a draft matches.
 */
public interface DraftFilter {

  /**
   * Returns true when params satisfy this filter.
   */
  boolean matches(DraftParams params);
}
