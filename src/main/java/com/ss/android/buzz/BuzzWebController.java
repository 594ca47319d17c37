package com.ss.android.buzz;

import android.webkit.WebView;

public interface BuzzWebController {
  /**
   * 加载url
   */
  void loadUrl(String str);

  void loadScript(String str);

  /**
   * 返回webView
   */
  WebView getWebView();

  void onPageStart();

  boolean canGoBack();

  boolean canGoForward();

  void goBack();

}
