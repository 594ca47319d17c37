/*
 * Kinds a media selection can be classified as; NULL means no items.
 */
package com.bytedance.i18n.ugc.publish.media.viewmodel;

public enum MediaItemsType {
  NULL,
  SINGLE_VIDEO,
  IMAGE,
  MV
}
