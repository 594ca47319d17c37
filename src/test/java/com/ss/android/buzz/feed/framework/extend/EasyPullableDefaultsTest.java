/*
 * Calls the Kotlin default-argument bridge of EasyPullable.easyPull directly with each mask value
 * and checks which arguments it replaces with defaults. It also checks that a non-null trailing
 * marker throws before easyPull runs.
 */
package com.ss.android.buzz.feed.framework.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class EasyPullableDefaultsTest {

    /** Records each easyPull call as "delay/force". */
    static class RecordingPullable implements EasyPullable {
        final List<String> calls = new ArrayList<>();

        @Override public boolean isEasyPullEnabled() { return true; }
        @Override public void easyPull(long delay, boolean force) { calls.add(delay + "/" + force); }
        @Override public boolean isPullLoading() { return false; }
        @Override public boolean isPullEnd() { return false; }
    }

    @Test
    public void maskBitsReplaceTheirArgumentsWithDefaults() {
        RecordingPullable pullable = new RecordingPullable();
        // Mask bit 1 replaces the delay with 0 and bit 2 replaces the force flag with true. So
        // mask 3 gives "0/true", 1 gives "0/false", 2 gives "500/true", and 0 keeps both as
        // "500/false".
        EasyPullable.EasyPullableDefaults.easyPull$default(pullable, 500, false, 3, null);
        EasyPullable.EasyPullableDefaults.easyPull$default(pullable, 500, false, 1, null);
        EasyPullable.EasyPullableDefaults.easyPull$default(pullable, 500, false, 2, null);
        EasyPullable.EasyPullableDefaults.easyPull$default(pullable, 500, false, 0, null);
        assertEquals(List.of("0/true", "0/false", "500/true", "500/false"), pullable.calls);
    }

    @Test
    public void nonNullMarkerIsRejectedWithoutPulling() {
        RecordingPullable pullable = new RecordingPullable();
        assertThrows(UnsupportedOperationException.class,
                () -> EasyPullable.EasyPullableDefaults.easyPull$default(pullable, 0, true, 0, new Object()));
        // Nothing was recorded, so the marker is rejected before the call reaches the pullable.
        assertEquals(List.of(), pullable.calls);
    }
}
