/*
 * Writes editor model values into a Parcel and reads them back, expecting objects equal to the
 * originals.
 */
package com.bytedance.i18n.videoedit.editor.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorModelParcelTest {
    /**
     * writeParcelable records the class name ahead of the fields, and readParcelable uses it with
     * this class loader to find the CREATOR. The position is reset to 0 between writing and
     * reading, and recycle in finally returns the parcel to its pool even if reading throws.
     */
    private static Parcelable roundTrip(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(EditorModelParcelTest.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void recordSegmentKeepsEveryFieldInOrderAndNullPaths() {
        RecordSegment full = new RecordSegment("v.mp4", "a.aac", 1L, 2L, 1.5f, 3L, 4L, true, 5L, 6L);
        RecordSegment empty = new RecordSegment(null, null, 7L, 8L, 0.5f, 9L, 10L, false, 11L, 12L);
        assertEquals(full, roundTrip(full));
        assertEquals(empty, roundTrip(empty));
    }

    @Test
    public void trimInfoIsFoundThroughItsCompanionCreatorAndKeepsInBeforeOut() {
        assertEquals(new TrimInfo(100L, 250L), roundTrip(new TrimInfo(100L, 250L)));
    }
}
