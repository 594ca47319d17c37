/*
 * Drives VideoFrameExtractor.Checks.getVideoFrameBitmap with a lambda extractor that records its
 * four plain arguments as a string.
 */
package com.bytedance.i18n.videoedit.media.frame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VideoFrameExtractorChecksTest {
    private String call;
    private final VideoFrameExtractor extractor =
            (width, height, position, adjustSize, handler) -> call = width + "," + height + "," + position + "," + adjustSize;

    @Test
    public void maskBitsFillDefaultsForWidthHeightAndAdjustSize() {
        // Mask 11 (binary 1011) yields -1, -1 and true in place of 10, 20 and false. Mask 4
        // (binary 0100) shares none of those bits and passes the arguments through as given.
        VideoFrameExtractor.Checks.getVideoFrameBitmap(extractor, 10, 20, 7, false, null, 11, null);
        assertEquals("-1,-1,7,true", call);
        VideoFrameExtractor.Checks.getVideoFrameBitmap(extractor, 10, 20, 7, false, null, 4, null);
        assertEquals("10,20,7,false", call);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void superCallMarkerIsRejected() {
        VideoFrameExtractor.Checks.getVideoFrameBitmap(extractor, 10, 20, 7, false, null, 0, new Object());
    }
}
