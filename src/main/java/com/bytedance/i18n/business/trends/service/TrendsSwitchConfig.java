/*
 * Two Gson-mapped switches, one for trends and one for trends push.
 */
package com.bytedance.i18n.business.trends.service;

public final class TrendsSwitchConfig {
  /**
   * Gson builds this class through its no-arg constructor, so a key missing from the JSON leaves
   * that field true. For example, {"enable_trends":false} gives enableTrends false and
   * enableTrendsPush true.
   */
  @com.google.gson.annotations.SerializedName("enable_trends")
  public boolean enableTrends = true;
  @com.google.gson.annotations.SerializedName("enable_trends_push")
  public boolean enableTrendsPush = true;

  public final boolean isTrendsEnabled() {
    return this.enableTrends;
  }

  public final boolean isTrendsPushEnabled() {
    return this.enableTrendsPush;
  }

  /**
   * The switch a push filter reads: the trends push one.
   */
  public final boolean isEnabled() {
    return isTrendsPushEnabled();
  }
}
