package com.ss.android.application.article.video.data;

/**
 * Play data of one video; no caller in the build reads a member yet.
 */
public class VideoInfo {
}
