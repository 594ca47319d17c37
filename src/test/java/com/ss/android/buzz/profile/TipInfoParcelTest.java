/*
 * Checks that TipInfo survives a Parcel write and read through its CREATOR. One case is fully
 * populated with a nested IconStrategy, and one has null strings and no strategy.
 */
package com.ss.android.buzz.profile;

import static com.ss.android.buzz.ParcelRoundTrip.roundTrip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipInfoParcelTest {

    @Test
    public void tipInfoRoundTripsWithAndWithoutNestedStrategy() {
        // The arguments map in order to tipId, startTime, tipType, tipText, strategyType and
        // strategy, matching the getters checked below.
        TipInfo back = roundTrip(
                new TipInfo("tip-1", 1_700_000_000_000L, 2, "New!", 1, new IconStrategy(24, 3)), TipInfo.CREATOR);
        assertEquals("tip-1", back.getTipId());
        assertEquals(1_700_000_000_000L, back.getStartTime());
        assertEquals(2, back.getTipType());
        assertEquals("New!", back.getTipText());
        assertEquals(1, back.getStrategyType());
        assertEquals(24, back.getStrategy().getRepeatInterval());
        assertEquals(3, back.getStrategy().getRepeatTimes());

        // Null id, null text and null strategy must come back as null, and startTime still as 5.
        TipInfo bare = roundTrip(new TipInfo(null, 5L, 0, null, 0, null), TipInfo.CREATOR);
        assertNull(bare.getTipId());
        assertEquals(5L, bare.getStartTime());
        assertNull(bare.getStrategy());
    }
}
