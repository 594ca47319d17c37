package com.ss.android.application.article.video.api;

import com.ss.android.socialbase.downloader.c.w;

public abstract interface VideoDownloadRequest {
  /**
   * Downloads url to path and reports to listener.
   */
  public abstract void download(String url, String path, w listener);

  /**
   * 2 when the key's file is whole, 0 when it is not there.
   */
  public abstract int getCacheStatus(String key);
}
