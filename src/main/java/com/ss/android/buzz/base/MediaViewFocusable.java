/*
 * Contract for a media view that can report focus and be paused and resumed. Every default method
 * forwards to a static helper in DefaultImpls. Those helpers report false for focusable and
 * focusing, and ignore the focusing setter, pause and resume. An implementer therefore only has to
 * supply isMediaViewActive.
 */
package com.ss.android.buzz.base;

public interface MediaViewFocusable {
  static final class DefaultImpls {
    public static boolean isFocusingDefault(MediaViewFocusable mediaViewFocusable) {
      return false;
    }

    public static void setFocusingDefault(MediaViewFocusable mediaViewFocusable, boolean focusing) {
    }

    public static boolean isFocusableDefault(MediaViewFocusable mediaViewFocusable) {
      return false;
    }

    public static void setFocusableDefault(MediaViewFocusable mediaViewFocusable, boolean focusable) {
    }

    public static void onPauseDefault(MediaViewFocusable mediaViewFocusable) {
    }

    public static void onResumeDefault(MediaViewFocusable mediaViewFocusable) {
    }
  }

  default boolean isMediaViewFocusable() {
    return DefaultImpls.isFocusableDefault(this);
  }

  boolean isMediaViewActive();

  default boolean getIsMediaViewFocusing() {
    return DefaultImpls.isFocusingDefault(this);
  }

  /**
   * By default setting focusing is a no-op, so getIsMediaViewFocusing still returns false unless
   * both methods are overridden.
   */
  default void setIsMediaViewFocusing(boolean focusing) {
    DefaultImpls.setFocusingDefault(this, focusing);
  }

  default void pauseMediaView() {
    DefaultImpls.onPauseDefault(this);
  }

  default void resumeMediaView() {
    DefaultImpls.onResumeDefault(this);
  }
}
