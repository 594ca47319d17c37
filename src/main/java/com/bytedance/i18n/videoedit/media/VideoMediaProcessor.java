/*
 * Media operations on video files. It joins the segments of a RecordVideoModel into a ConcatResult
 * and probes a file for VideoInfo. It exports a video to outPath, given seek positions, size,
 * rotation handling, extra arguments, target bitrate and target frame rate. It also creates a
 * VideoFrameExtractor for a source path and merges two bitmaps into one.
 */
package com.bytedance.i18n.videoedit.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.i18n.videoedit.editor.model.RecordVideoModel;
import com.bytedance.i18n.videoedit.media.frame.VideoFrameExtractor;
import com.bytedance.i18n.videoedit.media.model.ConcatResult;
import com.bytedance.i18n.videoedit.media.model.VideoInfo;

public interface VideoMediaProcessor {
    ConcatResult concatVideos(RecordVideoModel recordVideo);
    VideoInfo probeVideo(String absolutePath);
    void exportVideo(String videoPath,
                     int[] seekPosition,
                     int width, int height, boolean adjustRotation,
                     String outPath,
                     String exportArgs,
                     int targetVideoBitrate,
                     int targetVideoFrameRate);

    VideoFrameExtractor createFrameExtractor(Context context, String videoSourcePath);

    Bitmap mergeBitmaps(Bitmap bm_1, Bitmap bm_2);

}
