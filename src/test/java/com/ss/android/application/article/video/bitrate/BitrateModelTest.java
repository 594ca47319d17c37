/*
 * Checks BitrateModel as Gson parses it from server JSON, together with its URL expiry rule. The
 * first entry of urls is the one played, and an empty or absent list yields a null URL.
 * urlExpireTime is compared in epoch seconds, and zero or a negative value means the URL never
 * expires.
 */
package com.ss.android.application.article.video.bitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import org.junit.Test;

public class BitrateModelTest {
    private static BitrateModel parse(String json) {
        return new Gson().fromJson(json, BitrateModel.class);
    }

    @Test
    public void parsesServerJsonAndPlaysFirstUrl() {
        BitrateModel model = parse("{\"bit_rate\":800,\"codec_type\":\"h265\",\"urls\":[\"u1\",\"u2\"],"
                + "\"preload_size\":{\"1\":2048},\"file_hash\":\"fh\",\"url_expire\":0}");
        assertEquals(800, model.getBitrate());
        assertEquals("h265", model.getCodecType());
        assertEquals("u1", model.getUrl());
        // preload_size arrives with a JSON string key, which Gson turns into a Long key of the
        // map, so the lookup uses 1L.
        assertEquals(Long.valueOf(2048), model.getPreloadSize().get(1L));
    }

    @Test
    public void noUrlGivesNull() {
        assertNull(parse("{\"urls\":[]}").getUrl());
        assertNull(parse("{}").getUrl());
    }

    @Test
    public void expiryIsInSecondsAndNonPositiveNeverExpires() {
        // Expiry times are set one hour either side of the current second, so both results hold
        // regardless of the clock's actual value.
        long nowSeconds = System.currentTimeMillis() / 1000;
        BitrateModel model = new BitrateModel();
        model.urlExpireTime = nowSeconds + 3600;
        assertFalse(model.isUrlExpired());
        model.urlExpireTime = nowSeconds - 3600;
        assertTrue(model.isUrlExpired());
        model.urlExpireTime = 0;
        assertFalse(model.isUrlExpired());
        model.urlExpireTime = -5;
        assertFalse(model.isUrlExpired());
    }
}
