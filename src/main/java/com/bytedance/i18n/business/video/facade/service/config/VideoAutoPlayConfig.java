/*
 * Auto-play settings read by Gson. Each field maps to its SerializedName key and keeps its
 * initializer when that key is absent, for example a delay of 0 and auto-play enabled.
 */
package com.bytedance.i18n.business.video.facade.service.config;

import com.google.gson.annotations.SerializedName;

public final class VideoAutoPlayConfig {

  public final Integer getAutoPlayDelayDuration() {
    return autoPlayDelayDuration;
  }

  /**
   * The key string must match the incoming JSON exactly, spelling included.
   */
  @SerializedName("auto_play_defalut_muted")
  public Boolean autoPlayDefalutMuted = false;

  @SerializedName("auto_play_delay_duration")
  public Integer autoPlayDelayDuration = 0;

  @SerializedName("enable_auto_play")
  public Boolean enableAutoPlay = true;

  @SerializedName("show_mute_icon")
  public Boolean showMuteIcon = false;
}
