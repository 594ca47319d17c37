/*
 * Callback contract with one error path, which gets a message, a context, a URL and a Short code,
 * and one ready path, which gets the downloaded data and a second callback.
 */
package com.ss.android.application.article.video.api;

import android.content.Context;

import com.ss.android.bean.VideoDownloadData;
import com.ss.android.framework.statistic.EventParamHelper;

public abstract interface VideoDownloadCallback {
  public abstract void onVideoError(
      String message,
      Context context,
      String url,
      Short code);

  public abstract void onVideoReady(
      VideoDownloadData articleBean,
      VideoDownloadCallback2 callback,
      Context context,
      EventParamHelper eventParamHelper);
}
