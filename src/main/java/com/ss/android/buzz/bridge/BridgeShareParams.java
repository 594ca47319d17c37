/*
 * Gson model for share parameters, with each field bound to a snake_case JSON key whose name can
 * differ from the field's. Most strings start empty and withAppLink starts as "0", while logExtra,
 * apkInjectInfo and type start null. Because Gson uses the no-argument constructor, these starting
 * values survive absent keys. An explicit JSON null still overwrites any non-primitive field. Only
 * some fields have getters, and link alone has a setter.
 */
package com.ss.android.buzz.bridge;

import com.google.gson.annotations.SerializedName;

public final class BridgeShareParams {
  @SerializedName("position")
  public String position = "";
  @SerializedName("link")
  public String link = "";
  @SerializedName("log_extra")
  public String logExtra;
  @SerializedName("key")
  public String key = "";
  @SerializedName("apk_inject_info")
  public String apkInjectInfo;
  @SerializedName("text")
  public String text = "";
  @SerializedName("title")
  public String title = "";
  @SerializedName("type")
  public Integer type;
  @SerializedName("img_url")
  public String picUrl = "";
  @SerializedName("video_url")
  public String videoUrl = "";
  @SerializedName("activity_name")
  public String activityName = "";
  /**
   * A string flag, not a boolean, so callers compare text rather than truth values.
   */
  @SerializedName("use_applink")
  public String withAppLink = "0";
  @SerializedName("use_water_mark")
  public boolean userWaterMark;
  @SerializedName("skip_preview")
  public boolean skipPreview;
  /**
   * The option_id key fills withApk.
   */
  @SerializedName("option_id")
  public String withApk = "";

  public final String getPosition() {
    return this.position;
  }

  public final String getLink() {
    return this.link;
  }

  public final String getLogExtra() {
    return this.logExtra;
  }

  public final String getKey() {
    return this.key;
  }

  public final String getApkInjectInfo() {
    return this.apkInjectInfo;
  }

  public final String getText() {
    return this.text;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getPicUrl() {
    return this.picUrl;
  }

  public final String getActivityName() {
    return this.activityName;
  }

  public final boolean isSkipPreview() {
    return this.skipPreview;
  }

  public final void setLink(String link) {
    this.link = link;
  }

  @Override
  public String toString() {
    // Prints only title and text, so the other fields never appear in logs built from this.
    return "title ---->" + this.title + "-----text---->" + this.text;
  }
}
