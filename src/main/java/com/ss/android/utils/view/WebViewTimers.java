package com.ss.android.utils.view;

import android.webkit.WebView;

/**
 * The WebViews' JavaScript timers (shared by all WebViews of the app) paused while a web page is
 * in the background and resumed when one is in front again.
 */
public class WebViewTimers {
  public static void pause(WebView webView) {
    if (webView != null) {
      webView.pauseTimers();
    }
  }

  public static void resume(WebView webView) {
    if (webView != null) {
      webView.resumeTimers();
      webView.onResume();
    }
  }
}
