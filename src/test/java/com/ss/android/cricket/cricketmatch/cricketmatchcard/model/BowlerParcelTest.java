/*
 * Checks that a Bowler comes back equal after a write to and read from a Parcel. It covers every
 * field set, every field null, and a mix that includes zero and false.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BowlerParcelTest {
    private static Bowler roundTrip(Bowler bowler) {
        Parcel parcel = Parcel.obtain();
        try {
            bowler.writeToParcel(parcel, 0);
            // Rewinds the parcel so reading starts at the first byte written.
            parcel.setDataPosition(0);
            return Bowler.CREATOR.createFromParcel(parcel);
        } finally {
            // Returns the parcel to the pool whether or not reading threw.
            parcel.recycle();
        }
    }

    @Test
    public void nullableIdAndFlagsKeepNullTrueAndFalse() {
        Bowler full = new Bowler(7, "name", "1", "2", "3", "4", "5", "6", "7", "8", true, false);
        Bowler empty = new Bowler(null, null, null, null, null, null, null, null, null, null, null, null);
        Bowler mixed = new Bowler(0, "n", null, null, null, null, null, null, null, "w", false, true);
        assertEquals(full, roundTrip(full));
        assertEquals(empty, roundTrip(empty));
        assertEquals(mixed, roundTrip(mixed));
    }
}
