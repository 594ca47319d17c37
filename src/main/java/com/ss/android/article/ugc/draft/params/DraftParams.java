/*
 * Immutable holder of a draft id, trace params, draft params and a tag, each exposed both as a
 * public final field and through a getter. Any of the four may be null; DefaultDraftParams passes
 * null for the first three and an empty tag.
 */
package com.ss.android.article.ugc.draft.params;

import com.bytedance.i18n.ugc.bean.IUgcDraftParams;
import com.ss.android.article.ugc.bean.UgcTraceParams;

/**
 * Represents draft parameters.
 */
public class DraftParams {

  public final Long draftId;
  public final UgcTraceParams traceParams;
  public final IUgcDraftParams draftParams;
  public final String tag;

  public final Long getDraftId() {
    return draftId;
  }

  public final UgcTraceParams getTraceParams() {
    return traceParams;
  }

  public final IUgcDraftParams getDraftParams() {
    return draftParams;
  }

  public final String getTag() {
    return tag;
  }

  public DraftParams(Long draftId, UgcTraceParams traceParams, IUgcDraftParams draftParams,
                     String tag) {
    this.draftId = draftId;
    this.traceParams = traceParams;
    this.draftParams = draftParams;
    this.tag = tag;
  }
}
