/*
 * Watermark settings read by Gson, with each field bound to a JSON key and returned by a matching
 * getter. Absent keys keep the initializers, so an empty JSON object gives a disabled config. Its
 * defaults are: both initial watermarks 200.0, both factors 9.0, expression type 1, maximum
 * 5000.0, start values 200.0 with preload and 1000.0 without, max buffering 5000, and player
 * option cache -1.
 */
package com.bytedance.i18n.business.video.facade.service.config;

import com.google.gson.annotations.SerializedName;

public final class VideoWatermarkConfig {
  public final boolean isEnable() {
      return this.enable;
  }

  public final double getInitialWaterMark1() {
      return this.initialWaterMark1;
  }

  public final double getInitialWaterMark2() {
      return this.initialWaterMark2;
  }

  public final double getFactor1() {
      return this.factor1;
  }

  public final double getFactor2() {
      return this.factor2;
  }

  public final int getWaterMarkExpType() {
      return this.waterMarkExpType;
  }

  public final double getWaterMarkMax() {
      return this.waterMarkMax;
  }

  public final double getStartWaterMarkPreload() {
      return this.startWaterMarkPreload;
  }

  public final double getStartWaterMarkNonPreload() {
      return this.startWaterMarkNonPreload;
  }

  public final int getMaxBufferingMills() {
      return this.maxBufferingMills;
  }

  public final int getPlayerOptionCache() {
      return this.playerOptionCache;
  }

  @SerializedName("enable")
  public boolean enable = false;

  @SerializedName("initial_watermark1")
  public double initialWaterMark1 = 200.0;

  @SerializedName("initial_watermark2")
  public double initialWaterMark2 = 200.0;

  @SerializedName("watermark_factor1")
  public double factor1 = 9.0;

  @SerializedName("watermark_factor2")
  public double factor2 = 9.0;

  /**
   * This field is bound to the JSON key expression_type, not to its own name.
   */
  @SerializedName("expression_type")
  public int waterMarkExpType = 1;

  @SerializedName("watermark_max")
  public double waterMarkMax = 5000.0;

  @SerializedName("watermark_preload")
  public double startWaterMarkPreload = 200.0;

  @SerializedName("watermark_nonpreload")
  public double startWaterMarkNonPreload = 1000.0;

  @SerializedName("max_buffering_mills")
  public int maxBufferingMills = 5000;

  @SerializedName("player_option_cache")
  public int playerOptionCache = -1;
}
