/*
 * Owns a WebView and lets callers toggle its scrolling and visibility and resume it.
 */
package com.ss.android.buzz;

import android.webkit.WebView;

public interface WebViewHost {
  WebView getWebView();

  void setScrollEnabled(boolean paramBoolean);

  void onResumeView();

  void setVisible(boolean paramBoolean);
}
