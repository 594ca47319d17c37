/*
 * Checks the paint helpers of the tab banner. A reset turns any paint into an anti-aliased fill in
 * the parsed color, with a stroke width of zero. An int color takes precedence over a color
 * string, and with neither the color is white. The flag check needs every bit of the mask.
 */
package com.ss.android.buzz.home.banner.tabbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaintUtilsTest {

    @Test
    public void resetGivesAnAntiAliasedFillInTheParsedColor() {
        Paint paint = new Paint();
        // The paint starts as a stroke of width 4, so each field the reset touches is seen to
        // change.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        PaintUtilsKt.utilReset(paint, "#00FF00", null);
        assertEquals(Color.GREEN, paint.getColor());
        assertTrue(paint.isAntiAlias());
        assertEquals(Paint.Style.FILL, paint.getStyle());
        assertEquals(0f, paint.getStrokeWidth(), 0f);
    }

    @Test
    public void intColorWinsAndNoColorMeansWhite() {
        assertEquals(Color.BLUE, PaintUtilsKt.createPaint("#FF0000", Color.BLUE).getColor());
        assertEquals(Color.WHITE, PaintUtilsKt.createPaint(null, null).getColor());
    }

    @Test
    public void hasFlagNeedsEveryMaskBit() {
        // 15 & 4 is 4 and 7 & 6 is 6, so both hold; 3 & 4 is 0, and 5 & 6 is 4 rather than 6, so
        // sharing one bit of the mask is not enough.
        assertTrue(PaintUtilsKt.hasFlag(15, 4));
        assertTrue(PaintUtilsKt.hasFlag(7, 6));
        assertFalse(PaintUtilsKt.hasFlag(3, 4));
        assertFalse(PaintUtilsKt.hasFlag(5, 6));
    }
}
