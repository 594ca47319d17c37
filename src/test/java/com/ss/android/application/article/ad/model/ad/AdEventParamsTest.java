/*
 * Unit tests for AdEventParams. Its JSON extras are null until the first putJsonParam, and a value
 * JSON cannot hold is left out. Extra params are written into the map given to the constructor, or
 * into a map of its own when that argument is null.
 */
package com.ss.android.application.article.ad.model.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class AdEventParamsTest {
    @Test
    public void jsonParamsAreCreatedOnFirstUseAndUnwritableValuesDropped() throws Exception {
        AdEventParams params = new AdEventParams("show", null, null, null, null);
        assertNull(params.getExtraJsonObject());

        params.putJsonParam("position", 3);
        // org.json refuses NaN. The assertion below shows the key is simply absent, with no
        // exception reaching the test.
        params.putJsonParam("ratio", Double.NaN);

        assertEquals(3, params.getExtraJsonObject().getInt("position"));
        assertFalse(params.getExtraJsonObject().has("ratio"));
    }

    @Test
    public void extraParamsGoIntoTheCallersMap() {
        Map<String, Object> callerMap = new HashMap<>();
        // The fourth constructor argument is the caller's map, and writes land in that same
        // instance.
        AdEventParams params = new AdEventParams("click", "tag", "label", callerMap, null);
        params.putExtraParam("source", "feed");
        assertEquals("feed", callerMap.get("source"));

        // With no map given, getExtraParamMap returns a map the params created themselves.
        AdEventParams withoutMap = new AdEventParams("click", null, null, null, null);
        withoutMap.putExtraParam("k", 1);
        assertEquals(1, withoutMap.getExtraParamMap().get("k"));
    }
}
