package com.ss.android.application.article.video.api;

import com.ss.android.socialbase.downloader.listener.DownloadListener;

public abstract interface VideoDownloadRequest {
  /**
   * Downloads url to path and reports to listener.
   */
  public abstract void download(String url, String path, DownloadListener listener);
}
