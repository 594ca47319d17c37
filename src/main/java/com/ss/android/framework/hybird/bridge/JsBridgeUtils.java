package com.ss.android.framework.hybird.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.bytedance.sdk.bridge.js.spec.JsEventHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the app's JS bridge pages.
 */
public class JsBridgeUtils {

  /**
   * Pages that need no network: local ones (about:, file:, data:, javascript:), whose loads there is
   * no point blocking while they sit in the background.
   */
  public static boolean isSpecialUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    String scheme = Uri.parse(url).getScheme();
    return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
  }

  /**
   * Sends the page the JS event name with params, a JSON object's text (empty for none); false when
   * there is no page or the params are no JSON object.
   */
  public static boolean sendEvent(WebView webView, String name, String params) {
    JSONObject json = null;
    if (!TextUtils.isEmpty(params)) {
      try {
        json = new JSONObject(params);
      } catch (JSONException e) {
        return false;
      }
    }
    return JsEventHelper.INSTANCE.sendEvent(name, json, webView);
  }

  /**
   * The uri's query parameter, or the default when it has none.
   */
  public static String getQueryParam(Uri uri, String name, String defaultValue) {
    String value = uri == null ? null : uri.getQueryParameter(name);
    return TextUtils.isEmpty(value) ? defaultValue : value;
  }

  /**
   * Calls the page's JS function by name with the given JSON text as its argument.
   */
  public static void callJs(WebView webView, String function, String json) {
    if (webView == null || TextUtils.isEmpty(function)) {
      return;
    }
    evaluateJs(webView, toJavascriptUrl(function + "(" + (TextUtils.isEmpty(json) ? "" : json) + ")"));
  }

  /**
   * Runs a script given as a "javascript:" url in the page.
   */
  public static void evaluateJs(WebView webView, String javascriptUrl) {
    if (webView == null || TextUtils.isEmpty(javascriptUrl)) {
      return;
    }
    String script = javascriptUrl.startsWith("javascript:") ? javascriptUrl.substring("javascript:".length()) : javascriptUrl;
    webView.evaluateJavascript(script, null);
  }

  public static String toJavascriptUrl(String script) {
    return "javascript:" + script;
  }

  /**
   * A map's JSON text (nested maps and lists become JSON too).
   */
  public static String convertToJsonstr(Map<String, ?> map) {
    return new JSONObject(map).toString();
  }

  /**
   * A JSON object's top-level entries as a map; nested objects and arrays stay JSON.
   */
  public static Map<String, Object> jsonToMap(JSONObject json) {
    Map<String, Object> map = new HashMap<>();
    if (json == null) {
      return map;
    }
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      Object value = json.opt(key);
      map.put(key, value == JSONObject.NULL ? null : value);
    }
    return map;
  }
}
