/*
 * Registers a DraftComponent through the service binding whose name is the fixed string
 * "UgcDraftFeedComponent"; it holds no state.
 */
package com.ss.android.article.ugc.draft.entrance.component;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.article.ugc.draft.DraftComponent;

/**
 * Draft component for the feed.
 */
@ServiceBinding(value = DraftComponent.class)
public final class FeedDraftComponent implements DraftComponent {
  @Override
  public String getComponentName() {
    return "UgcDraftFeedComponent";
  }
}
