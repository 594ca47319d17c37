/*
 * Names the kinds of publish page, from votes to reposts and re-edits.
 */
package com.bytedance.i18n.ugc.publish.container.helper;

public enum PublishPageType {
  VOTE,
  TEXT,
  PHOTO,
  VIDEO,
  MV,
  REPOST,
  REEDIT
}
