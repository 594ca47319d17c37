package com.ss.android.framework.hybird.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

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
}
