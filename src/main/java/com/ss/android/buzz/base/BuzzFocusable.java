/*
 * Page lifecycle hooks for resume, start and stop. DefaultImpls holds empty static start, resume
 * and stop bodies.
 */
package com.ss.android.buzz.base;

public interface BuzzFocusable {
  static final class DefaultImpls {
    public static void onStartDefault(BuzzFocusable buzzFocusable) {
    }

    public static void onResumeDefault(BuzzFocusable buzzFocusable) {
    }

    public static void onStopDefault(BuzzFocusable buzzFocusable) {
    }
  }

  void onPageResume();

  void onPageStart();

  void onPageStop();
}
