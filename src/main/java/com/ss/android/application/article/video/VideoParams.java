/*
 * Plain holder for one video's playback settings: key, auto-play flag, start position, width,
 * height, bitrate and path, all set by the constructor and left public.
 */
package com.ss.android.application.article.video;

public class VideoParams {
  public String mediaKey;
  public boolean autoPlay;
  public int startPosition;
  public int width;
  public int height;
  public int bitrate;
  public String path;

  public VideoParams(String mediaKey, boolean autoPlay, int startPosition, int width, int height,
      int bitrate, String path) {
    this.mediaKey = mediaKey;
    this.autoPlay = autoPlay;
    this.startPosition = startPosition;
    this.width = width;
    this.height = height;
    this.bitrate = bitrate;
    this.path = path;
  }
}
