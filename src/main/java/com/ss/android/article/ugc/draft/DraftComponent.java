package com.ss.android.article.ugc.draft;

/**
 * A draft component identified by name.
 */
public interface DraftComponent {
  /**
   * Name of the component.
   */
  String getComponentName();
}
