/*
 * Guide settings parsed by Gson; absent keys leave canShowGuide false, showDuration 0 and
 * canShowApkSource null.
 */
package com.ss.android.buzz.share.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ShareGuideConfig {

  @SerializedName("can_show_guide")
  public boolean canShowGuide;
  @SerializedName("can_show_apk_source")
  public List<String> canShowApkSource;
  @SerializedName("show_duration")
  public long showDuration;
}
