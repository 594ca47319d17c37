/*
 * Back-guide settings parsed by Gson: a show delay, an enable switch and an auto-hide time, read
 * from snake_case JSON keys.
 */
package com.ss.android.buzz.share.settings;

import com.google.gson.annotations.SerializedName;

public final class ShareGuideBackConfig {

  @SerializedName("delay_show_time")
  public long delayShowTime;
  @SerializedName("enable_back_helper")
  public boolean enableBackHelper;
  @SerializedName("auto_hide_time")
  public final long autoHideTime;

  public final boolean isEnableBackHelper() {
    return enableBackHelper;
  }

  public final long getDelayShowTime() {
    return delayShowTime;
  }

  public final long getAutoHideTime() {
    return autoHideTime;
  }

  /**
   * Gson uses this constructor when it is present, so autoHideTime stays 10 whenever the JSON
   * omits auto_hide_time.
   */
  public ShareGuideBackConfig() {
    autoHideTime = 10L;
  }
}
