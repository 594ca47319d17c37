/*
 * Reads an upload host config from JSON with Gson and checks that present keys are read, absent
 * keys keep the values the class starts with, and a key given as null stays null.
 */
package com.ss.android.article.ugc.upload.ttuploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import org.junit.Test;

public class UploadHostConfigTest {
    @Test
    public void parsesHostsAndNetConfigsKeepingDefaultsForMissingKeys() {
        String json = "{\"user_key\":\"uk\",\"video_host\":\"v.example\",\"image_https_flags\":0,"
                + "\"video_config\":{\"slice_size\":524288,\"socket_count\":2,\"enable_quic\":null}}";
        UploadConfigProvider.UploadHostConfig config =
                new Gson().fromJson(json, UploadConfigProvider.UploadHostConfig.class);

        assertEquals("uk", config.getUserKey());
        assertEquals("v.example", config.getVideoHost());
        assertEquals(0, config.getImageHttpsFlags());
        // There is no video_https_flags key, so the starting value 1 stays, while
        // image_https_flags was set to 0 explicitly.
        assertEquals(1, config.getVideoHttpsFlags());
        assertFalse(config.getEnableExternDns());
        assertNull(config.getImageConfig());
        assertEquals(524288, config.getVideoConfig().getSliceSize());
        assertEquals(2, config.getVideoConfig().getSocketCount());
        // enable_quic was given as null and reads back null, while the absent open_resume keeps
        // its starting Boolean.FALSE.
        assertNull(config.getVideoConfig().getEnableQuic());
        assertEquals(Boolean.FALSE, config.getVideoConfig().getOpenResume());
    }
}
