/*
 * Placeholder component whose name is always null.
 */
package com.ss.android.article.ugc.draft;

/**
 * Null draft component.
 */
public final class NullDraftComponent implements DraftComponent {
  @Override
  public String getComponentName() {
    return null;
  }
}
