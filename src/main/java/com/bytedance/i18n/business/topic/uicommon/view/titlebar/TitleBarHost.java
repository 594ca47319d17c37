/*
 * Defaults.shouldShowTitleBar ignores its host argument and always returns true.
 */
package com.bytedance.i18n.business.topic.uicommon.view.titlebar;

public interface TitleBarHost {
  public final class Defaults {
    public static boolean shouldShowTitleBar(TitleBarHost titleBarHost) {
      return true;
    }
  }
}
