/*
 * Checks that AppUtils.combineJsonObjects returns a new object holding both inputs, in which the
 * second input's value wins on a shared key, and that it leaves both inputs unchanged.
 */
package com.ss.android.utils.app;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void combinedObjectTakesTheSecondValueOnAClashAndLeavesBothAlone() throws Exception {
        JSONObject first = new JSONObject("{\"a\":1,\"b\":\"x\"}");
        JSONObject second = new JSONObject("{\"b\":\"y\",\"c\":true}");

        JSONObject combined = AppUtils.combineJsonObjects(first, second);

        // The key b is in both inputs, so it takes y from the second; a and c pass through
        // unchanged.
        assertEquals("{\"a\":1,\"b\":\"y\",\"c\":true}", combined.toString());
        assertEquals("x", first.getString("b"));
        assertEquals(2, second.length());
        // With null as the second input, the result holds only the first input's keys.
        assertEquals("{\"a\":1,\"b\":\"x\"}", AppUtils.combineJsonObjects(first, null).toString());
    }
}
