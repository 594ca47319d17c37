/*
 * Looks up the VideoInfo for a given video id.
 */
package com.ss.android.application.article.video.api;

import com.ss.android.application.article.video.data.VideoInfo;

public abstract interface VideoInfoResolver {
  public abstract VideoInfo getVideoInfo(String videoId);
}
