/*
 * Checks how VideoUploadInfo.getVideoDuration reads duration from the media info JSON given as the
 * last constructor argument. It gives null when that text is null, is not JSON, lacks the field or
 * holds a non-number.
 */
package com.bd.i18n.lib.slowboat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;

public class VideoUploadInfoTest {
    private static Double duration(String mediaInfo) throws InterruptedException {
        VideoUploadInfo info = new VideoUploadInfo(null, null, null, null, null, null, null, null, null, null,
                null, null, 0L, 0L, mediaInfo);
        // getVideoDuration is a suspend function, so Java calls it through runBlocking and hands
        // it the continuation directly.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> info.getVideoDuration(cont));
    }

    @Test
    public void readsDurationFromMediaInfoJson() throws Exception {
        assertEquals(12.5, duration("{\"duration\": 12.5, \"width\": 720}"), 0.0);
    }

    @Test
    public void missingOrUnreadableDurationGivesNull() throws Exception {
        assertNull(duration(null));
        assertNull(duration("not json"));
        assertNull(duration("{\"width\": 720}"));
        assertNull(duration("{\"duration\": \"long\"}"));
    }
}
