/*
 * Contract for a component that owns a WebView, loads URLs and handles back navigation and
 * error-page state.
 */
package com.ss.android.buzz;

import android.webkit.WebView;

public interface BuzzWebController {
  /**
   * 加载url
   */
  void loadUrl(String url);

  void enterPage(String categoryId);

  /**
   * 返回webView
   */
  WebView getWebView();

  void onPageStart();

  boolean canGoBack();

  boolean isErrorPageShowing();

  void goBack();

}
