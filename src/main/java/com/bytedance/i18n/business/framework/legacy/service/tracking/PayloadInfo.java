/*
 * Carries a response's code, message, JSON array and URL; isValid checks only the URL and the
 * array.
 */
package com.bytedance.i18n.business.framework.legacy.service.tracking;

import android.text.TextUtils;

import org.json.JSONArray;

public class PayloadInfo {

  public int code;
  public String message;
  public JSONArray array;
  public String url;


  /**
   * False for a null or empty url or a null array; code and message are never checked.
   */
  public boolean isValid() {
    return !TextUtils.isEmpty(url) && array != null;
  }
}
