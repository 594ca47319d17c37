/*
 * Each create call returns a new VideoDownloadUtilsImpl, so per-instance fields are not shared
 * between callers.
 */
package com.ss.android.buzz.immersive.Layer;

import com.ss.android.application.article.video.api.IVideoDownloadUtils;

public class VideoDownloadUtilsFactory {

  public static IVideoDownloadUtils create() {
    return new VideoDownloadUtilsImpl();
  }

}
