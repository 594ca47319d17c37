/*
 * Mutable share counters and timestamps, stored as the w_plan_state setting in ShareConfigSp, with
 * getters and setters over public fields. The JSON keys differ from the field names, so a field
 * can be renamed freely. Changing a SerializedName, however, stops earlier stored values from
 * loading into that field.
 */
package com.ss.android.buzz.share.settings;

import com.google.gson.annotations.SerializedName;

/**
 * 保存分享的状态信息 W 计划
 */
public final class WPlanState {

  @SerializedName("total_times")
  public int wPlanTotalTimes;
  @SerializedName("today_share_times")
  public int todayShareTimes;
  /**
   * Both times are longs whose unit is not set in this class; a new instance starts them at 0.
   */
  @SerializedName("pre_share_times_record_time")
  public long preShareTimesRecordTime;
  @SerializedName("pre_apk_share_time")
  public long preApkShareTime;

  public final int getWPlanTotalTimes() {
    return wPlanTotalTimes;
  }

  public final int getTodayShareTimes() {
    return todayShareTimes;
  }

  public final long getPreShareTimesRecordTime() {
    return preShareTimesRecordTime;
  }

  public final long getPreApkShareTime() {
    return preApkShareTime;
  }

  public final void setWPlanTotalTimes(int wPlanTotalTimes) {
    this.wPlanTotalTimes = wPlanTotalTimes;
  }

  public final void setTodayShareTimes(int todayShareTimes) {
    this.todayShareTimes = todayShareTimes;
  }

  public final void setPreShareTimesRecordTime(long preShareTimesRecordTime) {
    this.preShareTimesRecordTime = preShareTimesRecordTime;
  }

  public final void setPreApkShareTime(long preApkShareTime) {
    this.preApkShareTime = preApkShareTime;
  }
}
