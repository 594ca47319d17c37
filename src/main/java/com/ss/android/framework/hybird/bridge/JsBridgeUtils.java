package com.ss.android.framework.hybird.bridge;

import android.net.Uri;
import android.text.TextUtils;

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
}
