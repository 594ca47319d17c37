package com.bytedance.sdk.bridge.js.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView the JS bridge knows the current page of: the url a page load started with, which
 * bridge calls are checked against (a call from a page that has since been left is dropped).
 */
public class JsBridgeWebView extends WebView {
  private String pageStartUrl;

  public JsBridgeWebView(Context context) {
    super(context);
  }

  public JsBridgeWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public JsBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setPageStartUrl(String url) {
    pageStartUrl = url;
  }

  public String getPageStartUrl() {
    return pageStartUrl != null ? pageStartUrl : getUrl();
  }
}
