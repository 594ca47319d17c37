/*
 * Carries app-open attribution data as the rd_app_open_attribution event, with the whole map
 * serialised as JSON into extra.
 */
package com.ss.android.article.pagenewark.boot.appsflyer;

import com.google.gson.annotations.SerializedName;
import com.ss.android.utils.ErrorReporter;

import java.util.Map;

import org.json.JSONObject;

public final class OpenAttributionEvent extends AppsFlyerEvent {
  @SerializedName("extra")
  public String extra;

  @Override
  public String getEventName() {
    return "rd_app_open_attribution";
  }

  public OpenAttributionEvent(Map<String, String> attributionData) {
    // A null map leaves extra null, and a serialisation failure is reported and also leaves it
    // null.
    if (attributionData == null) { return; }
    try {
      JSONObject jsonObject = new JSONObject(attributionData);
      String data = jsonObject.toString();
      this.extra = data;
    } catch (Exception e) {
      ErrorReporter.report((Throwable) e);
    }
  }
}
