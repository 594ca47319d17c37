/*
 * Contract for a component that downloads a video URL to a path, reports whether a download is
 * running, and holds a replaceable VideoDownloadRequest. Its nested Listener receives video
 * changes and download progress.
 */
package com.ss.android.application.article.video.api;

import com.ss.android.application.article.video.data.VideoChange;
import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.socialbase.downloader.c.w;

public abstract interface VideoBitrateSelector {
  public abstract void startDownload(String url, String path, VideoCoreModel.Position position, EventParamHelper eventParamHelper, w listener);
  
  public abstract boolean isDownloading();
  
  public abstract VideoDownloadRequest getDownloader();
  
  public abstract void setDownloader(VideoDownloadRequest request);
  
  public static abstract interface Listener
  {
    public abstract void onVideoChanged(VideoChange change);
    
    /**
     * Progress arrives as current out of total, together with a done flag and a message.
     */
    public abstract void onDownloadUpdate(boolean done, String message, int current, int total);
  }
}
