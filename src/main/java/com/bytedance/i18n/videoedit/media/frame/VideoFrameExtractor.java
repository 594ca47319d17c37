package com.bytedance.i18n.videoedit.media.frame;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface VideoFrameExtractor {

    /**
     * 获取当前VideoExtractor对应的视频的第几帧的bitmap
     *
     * @param width             宽度
     * @param height            高度
     * @param position          待抽取的帧数
     * @param adjustSize        是否要调整bitmap的大小至显示尺寸，默认为true
     * @param completionHandler 抽取的结果回调
     */
    void getVideoFrameBitmap(int width, int height, int position, boolean adjustSize,
                             Function1<? super Bitmap, Unit> completionHandler);

    final class Checks {
        /**
         * Width (bit 1) and height (bit 2) default to -1, and adjustSize (bit 8) defaults to true.
         * Position has no default, so bit 4 is never read. Example: mask = 11 passes -1, -1,
         * position and true.
         */
        public static void getVideoFrameBitmap(VideoFrameExtractor this_, int width, int height, int position, boolean adjustSize, Function1 completionHandler, int mask, Object superTarget) {
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVideoFrameBitmap");
            } else {
                if ((mask & 1) != 0) {
                    width = -1;
                }

                int w = width;
                if ((mask & 2) != 0) {
                    height = -1;
                }

                int h = height;
                boolean adj = (mask & 8) != 0 ? true : adjustSize;
                this_.getVideoFrameBitmap(w, h, position, adj, completionHandler);
            }
        }
    }
}
