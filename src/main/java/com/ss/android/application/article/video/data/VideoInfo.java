package com.ss.android.application.article.video.data;

/**
 * Play data of one video.
 */
public class VideoInfo {
}
