/*
 * Checks the JSON that EventJsonWriter writes into a given object when invoked. It writes the
 * fixed fields from its constructor, writes optional fields only when they are non-null, and
 * copies the extra map in last so its entries replace fixed keys.
 */
package com.bd.i18n.lib.slowboat.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;

public class EventJsonWriterTest {
    /**
     * Only the error message, trace id and extras vary. The other arguments are fixed, and the
     * nulls among them are what leave their optional keys out in the first test.
     */
    private static EventJsonWriter writer(String errorMsg, String traceId, Map<?, ?> extra) {
        return new EventJsonWriter("video/mp4", 1500L, "fail", "wifi", 2, 300L, "upload", errorMsg, 7, null,
                true, traceId, "m1", null, extra);
    }

    @Test
    public void writesFixedKeysAndOnlyNonNullOptionalOnes() throws Exception {
        JSONObject json = new JSONObject();
        writer("boom", null, null).invoke(json);

        assertEquals("video/mp4", json.getString("mimeType"));
        assertEquals(1500L, json.getLong("durationInMs"));
        assertEquals(2, json.getInt("compress_type"));
        assertEquals(300L, json.getLong("fileSizeInKb"));
        assertEquals("boom", json.getString("errorMsg"));
        assertEquals(7, json.getInt("errorCode"));
        assertTrue(json.getBoolean("is_pre_upload"));
        assertEquals("m1", json.getString("media_id"));
        assertFalse(json.has("task_source"));
        assertFalse(json.has("trace_id"));
        assertFalse(json.has("cover_timestamp_ms"));
    }

    @Test
    public void extrasAreWrittenLastAndOverrideFixedKeys() throws Exception {
        JSONObject json = new JSONObject();
        // result is one of the fixed keys, so reading overridden shows the extras are written
        // after the fixed ones.
        writer(null, "t1", Map.of("result", "overridden", "scene", "feed")).invoke(json);

        assertEquals("overridden", json.getString("result"));
        assertEquals("feed", json.getString("scene"));
        assertEquals("t1", json.getString("trace_id"));
        // A null error message leaves the key out rather than writing a JSON null.
        assertFalse(json.has("errorMsg"));
    }

    @Test
    public void nonStringExtraKeyThrows() {
        // Extra keys are cast to String when written, so an Integer key fails with
        // ClassCastException instead of being turned into text.
        assertThrows(ClassCastException.class, () -> writer(null, null, Map.of(1, "x")).invoke(new JSONObject()));
    }
}
