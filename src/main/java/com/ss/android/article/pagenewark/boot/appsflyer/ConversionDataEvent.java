/*
 * Carries AppsFlyer install conversion data as the rd_install_conversion_data_loaded event. The
 * constructor serialises the whole map into extra and copies selected keys into their own fields.
 * Duration, channel and the first-receive flag are filled in afterwards through the setters.
 */
package com.ss.android.article.pagenewark.boot.appsflyer;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.utils.ErrorReporter;

import java.util.Map;

import org.json.JSONObject;

public final class ConversionDataEvent extends AppsFlyerEvent {

  @SerializedName("extra")
  public String extra;
  /**
   * 0 by default; set to 1 when af_dp is present and its string form is not empty.
   */
  @SerializedName("af_dp_exist")
  public int afDpExist = 0;
  @SerializedName("af_status")
  public String afStatus;
  @SerializedName("af_message")
  public String afMessage;
  @SerializedName("is_first_launch")
  public String isFirstLaunch;
  @SerializedName("is_first_receive")
  public int isFirstReceiver;
  @SerializedName("channel")
  public String channel;

  public ConversionDataEvent(Map<String, ? extends Object> data) {
    // A null map leaves every field at its default: null strings and zero numbers.
    if (data == null) { return; }
    try {
      JSONObject jsonObject = new JSONObject(data);
      String dataString = jsonObject.toString();
      this.extra = dataString;
      // String.valueOf turns a null value into "null", so an af_dp key whose value is null still
      // sets afDpExist to 1.
      if (data.containsKey("af_dp")
          && !TextUtils.isEmpty(String.valueOf(data.get("af_dp")))) {
        afDpExist = 1;
      }
      if (data.containsKey("af_status")) {
        afStatus = String.valueOf(data.get("af_status"));
      }
      if (data.containsKey("af_message")) {
        afMessage = String.valueOf(data.get("af_message"));
      }
      if (data.containsKey("is_first_launch")) {
        isFirstLaunch = String.valueOf(data.get("is_first_launch"));
      }
    } catch (Exception e) {
      // An exception stops the copying; fields set before it keep their values.
      ErrorReporter.report((Throwable) e);
    }
  }

  @Override
  public String getEventName() {
    return "rd_install_conversion_data_loaded";
  }

  public final void setIsFirstReceiver(int isFirstReceiver) {
    this.isFirstReceiver = isFirstReceiver;
  }

  @SerializedName("af_conversion_duration")
  public long afConversionDuration;

  public final void setAfConversionDuration(long afConversionDuration) {
    this.afConversionDuration = afConversionDuration;
  }

  public final void setChannel(String channel) {
    this.channel = channel;
  }
}
