package com.ss.android.application.app.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web client of the app's browser pages: web links load in the page; any other link (tel:,
 * mailto:, market:, an app's scheme) is handed to the app that opens it.
 */
public class BaseWebViewClient extends WebViewClient {
  private final Activity host;

  public BaseWebViewClient(Activity activity) {
    this.host = activity;
  }

  /**
   * The activity the page is shown in.
   */
  public Activity getHost() {
    return host;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    return shouldOverrideUrlLoading(view, request.getUrl().toString());
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url == null) {
      return false;
    }
    String scheme = Uri.parse(url).getScheme();
    if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
        || "about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) {
      return false;
    }
    if (host == null) {
      return true;
    }
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      host.startActivity(intent);
    } catch (Exception ignored) {
      // No app opens this link: the page stays where it is.
    }
    return true;
  }
}
