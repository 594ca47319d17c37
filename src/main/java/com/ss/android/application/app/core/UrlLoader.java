package com.ss.android.application.app.core;

import android.text.TextUtils;
import android.webkit.WebView;

import android.ss.com.uilanguage.UiLanguageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a url into a web page with the headers the app sends: the referer when there is one, the
 * app's package as X-Requested-With with the extra headers, and the app's UI language as
 * Accept-Language when asked to.
 */
public class UrlLoader {

  public static void load(String url, WebView view, String referer, boolean extraHeaders,
                          boolean overrideAcceptLanguage) {
    if (view == null || TextUtils.isEmpty(url)) {
      return;
    }
    Map<String, String> headers = new HashMap<>();
    if (!TextUtils.isEmpty(referer)) {
      headers.put("Referer", referer);
    }
    if (extraHeaders) {
      headers.put("X-Requested-With", view.getContext().getPackageName());
    }
    if (overrideAcceptLanguage) {
      String language = UiLanguageManager.INSTANCE.getCurrentLanguageTag();
      if (!TextUtils.isEmpty(language)) {
        headers.put("Accept-Language", language);
      }
    }
    if (headers.isEmpty()) {
      view.loadUrl(url);
    } else {
      view.loadUrl(url, headers);
    }
  }
}
