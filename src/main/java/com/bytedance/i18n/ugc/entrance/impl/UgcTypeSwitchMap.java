/*
 * Holds no members, and its private constructor blocks instantiation.
 */
package com.bytedance.i18n.ugc.entrance.impl;

public final class UgcTypeSwitchMap {
  private UgcTypeSwitchMap() {
  }
}
