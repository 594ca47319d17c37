package com.ss.android.framework.hybird;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Pauses and destroys a page's WebView with its page.
 */
public class WebViewLifecycleHelper {

  /**
   * Pauses the WebView's scripts and media while its page is not in front.
   */
  public static void pauseWebView(Activity activity, WebView webView) {
    if (webView == null) {
      return;
    }
    webView.onPause();
    // A page being closed stops loading too.
    if (activity != null && activity.isFinishing()) {
      webView.stopLoading();
    }
  }

  /**
   * Takes the WebView off the screen and frees it.
   */
  public static void destroyWebView(WebView webView) {
    if (webView == null) {
      return;
    }
    if (webView.getParent() instanceof ViewGroup) {
      ((ViewGroup) webView.getParent()).removeView(webView);
    }
    webView.stopLoading();
    webView.removeAllViews();
    webView.destroy();
  }
}
