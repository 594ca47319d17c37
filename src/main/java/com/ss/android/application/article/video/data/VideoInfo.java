package com.ss.android.application.article.video.data;

import java.util.List;

/**
 * Play data of one video: its id, the urls to try in order, and its size and length.
 */
public class VideoInfo {
    public String videoId;
    public List<String> urls;
    public int width;
    public int height;
    public long duration;
}
