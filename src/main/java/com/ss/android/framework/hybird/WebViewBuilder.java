package com.ss.android.framework.hybird;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets up a WebView the way the app's web pages need it: JavaScript and DOM storage on, pages
 * fitted to the screen, zoom controls hidden, and hardware drawing unless it is turned off.
 */
public class WebViewBuilder {
  private boolean hardwareAcceleration = true;

  public static WebViewBuilder create(Context context) {
    return new WebViewBuilder();
  }

  public WebViewBuilder withHardwareAcceleration(boolean enabled) {
    hardwareAcceleration = enabled;
    return this;
  }

  public void apply(WebView webView) {
    if (webView == null) {
      return;
    }
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
    settings.setMediaPlaybackRequiresUserGesture(false);
    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    if (!hardwareAcceleration) {
      webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }
}
