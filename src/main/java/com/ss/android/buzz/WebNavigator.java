/*
 * Contract for web-page support: it builds web fragments from an int and optional arguments,
 * configures a WebView, and gives a fragment's result listener. It also sends named events into a
 * page with string or JSON payloads, routes URLs, and declares the same two host checks that
 * UrlHostUtils provides statically.
 */
package com.ss.android.buzz;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;

public interface WebNavigator {
  Fragment createFragment(Bundle paramBundle, int paramInt);
  
  Fragment createFragment(int paramInt);
  
  WebViewResultListener getResultListener(Fragment paramFragment);
  
  void configureWebView(Context paramContext, boolean paramBoolean, WebView paramWebView);
  
  void sendEvent(WebView paramWebView, String paramString1, String paramString2);
  
  void sendEvent(WebView paramWebView, String paramString, JsonArray json);
  
  boolean isTrustedHostByList(Uri paramUri);
  
  boolean handleUrl(WebView paramWebView, String paramString, Activity paramActivity);
  
  boolean isTrustedHostByCustomList(Uri paramUri);
}
