/*
 * Upload settings read by Gson and exposed through getters. Absent keys keep the defaults: extra
 * events off, a recent duration of 10000, and the engine thread off.
 */
package com.bytedance.i18n.business.video.facade.service.config;

import com.google.gson.annotations.SerializedName;

public final class VideoUploadConfig {
  public final boolean isUploadVideoExtraEventEnable() {
      return this.uploadVideoExtraEventEnable;
  }

  @SerializedName("upload_video_extra_event_enable")
  public boolean uploadVideoExtraEventEnable = false;

  public final int getUploadRecentDuration() {
      return this.uploadRecentDuration;
  }

  /**
   * Parsing follows this key, not the field name, so the field and getter names can differ from
   * it.
   */
  @SerializedName("duration_for_upload_extra_info")
  public int uploadRecentDuration = 10000;

  public final boolean isEnableTTVideoEngineThread() {
    return this.enableTTVideoEngineThread;
  }

  @SerializedName("enable_ttvideo_engine_thread")
  public boolean enableTTVideoEngineThread = false;
}
