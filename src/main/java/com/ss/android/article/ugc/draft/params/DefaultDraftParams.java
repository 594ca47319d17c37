package com.ss.android.article.ugc.draft.params;

/**
 * Draft params with no values set.
 */
public final class DefaultDraftParams extends DraftParams {

  public DefaultDraftParams() {
    // Id and all params are null; only tag is set, to the empty string.
    super(null, null, null, "");
  }
}
