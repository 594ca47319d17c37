/*
 * Exposes share configuration through three getters and takes a share count, deadline, limit,
 * settings and time through five setters. downloadProgressConfig adds no data of its own.
 */
package com.ss.android.buzz.shareconfig;

import com.ss.android.buzz.share.settings.ShareGuideBackConfig;
import com.ss.android.buzz.share.settings.ShareSettings;
import com.ss.android.buzz.share.settings.VideoDownloadConfig;
import com.ss.android.buzz.share.settings.WPlanState;

public interface ShareStateListener {

  ShareGuideBackConfig getShareChannel();

  VideoDownloadConfig getShareOptions();

  /**
   * The share video download's progress steps: the share options under the download view's name.
   */
  default VideoDownloadConfig downloadProgressConfig() {
    // Returns exactly what getShareOptions returns, so overriding only getShareOptions changes
    // both results.
    return getShareOptions();
  }

  WPlanState getShareSource();

  void setShareCount(int shareCount);

  void setShareDeadline(long deadline);

  void setShareLimit(int shareLimit);

  void setShareResult(ShareSettings shareSettings);

  void setShareTime(long shareTime);
}
