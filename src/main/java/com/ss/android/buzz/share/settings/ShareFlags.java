/*
 * Immutable holder of four share switches and a last-show time, all set once by the constructor
 * and read through getters; the class has no setters and no defaults of its own.
 */
package com.ss.android.buzz.share.settings;

public final class ShareFlags {

  public final boolean enableShortUrl;
  public final boolean canShowGuide;
  public final long lastShowTime;
  public final boolean enableInsShare;
  public final boolean enableTwitterShare;

  public final boolean isEnableShortUrl() {
    return this.enableShortUrl;
  }

  public final boolean isCanShowGuide() {
    return this.canShowGuide;
  }

  public final long getLastShowTime() {
    return this.lastShowTime;
  }

  public final boolean isEnableInsShare() {
    return this.enableInsShare;
  }

  public final boolean isEnableTwitterShare() {
    return this.enableTwitterShare;
  }

  /**
   * Arguments come in the order enableShortUrl, canShowGuide, lastShowTime, then the two share
   * switches; because several booleans sit next to each other, swapped arguments still compile
   * without warning.
   */
  public ShareFlags(boolean enableShortUrl, boolean canShowGuide, long lastShowTime,
      boolean enableInsShare, boolean enableTwitterShare) {
    this.enableShortUrl = enableShortUrl;
    this.canShowGuide = canShowGuide;
    this.lastShowTime = lastShowTime;
    this.enableInsShare = enableInsShare;
    this.enableTwitterShare = enableTwitterShare;
  }
}
