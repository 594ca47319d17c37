package com.ss.android.article.ugc.draft.adapter;

import com.ss.android.article.ugc.draft.params.DraftParams;

/**
 * Represents a listener to handle draft model change.
 */
public interface DraftChangeListener {

  /**
   * Called with the changed draft's params; any field may be null, as in DefaultDraftParams.
   */
  void onDraftChanged(DraftParams params);
}
