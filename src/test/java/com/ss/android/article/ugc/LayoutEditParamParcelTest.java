/*
 * Round-trips LayoutEditParam through an Android Parcel and checks equality for three shapes: a
 * full nested result with a transform, a result without a transform, and no result at all. The two
 * null cases check that a missing nested part comes back as null rather than a filled default.
 */
package com.ss.android.article.ugc;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutEditParamParcelTest {
    private static LayoutEditParam roundTrip(LayoutEditParam param) {
        Parcel parcel = Parcel.obtain();
        try {
            param.writeToParcel(parcel, 0);
            // Rewinds to the start; without it the read would begin after the written data.
            parcel.setDataPosition(0);
            return LayoutEditParam.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycled in finally so the pooled parcel goes back even if reading throws.
            parcel.recycle();
        }
    }

    @Test
    public void nestedResultAndTransformSurviveWithPresenceFlags() {
        CurrentFrameState frame = new CurrentFrameState(1f, 2f, 3f, 4f, 5f, 6f);
        LayoutTransformParam transform = new LayoutTransformParam(7, 8, 9, 1.5f, 2.5f, 3.5f);
        LayoutEditParam full = new LayoutEditParam(10, 20, "thumb.jpg", 30, 40,
                new LayoutEditResult(0xFF00FF, 2, frame, transform));
        LayoutEditParam noTransform = new LayoutEditParam(11, 21, "t.jpg", 31, 41,
                new LayoutEditResult(1, 3, frame, null));
        // Empty thumbnail path and null result give the emptiest value to round-trip.
        LayoutEditParam noResult = new LayoutEditParam(12, 22, "", 32, 42, null);

        assertEquals(full, roundTrip(full));
        assertEquals(noTransform, roundTrip(noTransform));
        assertEquals(noResult, roundTrip(noResult));
    }
}
