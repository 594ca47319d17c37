/*
 * Holds no members, and its private constructor blocks instantiation.
 */
package com.bytedance.i18n.storagewrapper.lib.utils;

public final class MediaTypeSwitchMap {
  private MediaTypeSwitchMap() {
  }
}
