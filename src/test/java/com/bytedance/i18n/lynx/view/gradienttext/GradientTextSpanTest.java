/*
 * Checks which axis GradientTextSpan gives its LinearGradient for each direction name. gradient()
 * applies a red-to-blue span to a paint and reads back the shader's end points and colors by
 * reflection, since the shader has no public getters for them. The test fixes the paint's metrics,
 * so the expected lengths are exact.
 */
package com.bytedance.i18n.lynx.view.gradienttext;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GradientTextSpanTest {

    /** Returns {x0, y0, x1, y1, startColor, endColor} of the shader the span puts on the paint. */
    private static float[] gradient(String direction, TextPaint paint) {
        new GradientTextSpan(Color.RED, Color.BLUE, direction).updateDrawState(paint);
        LinearGradient shader = (LinearGradient) paint.getShader();
        // The colors are kept as color longs; Color.toArgb turns them back into ints for the
        // comparison.
        long[] colors = ReflectionHelpers.getField(shader, "mColorLongs");
        return new float[] {
                ReflectionHelpers.<Float>getField(shader, "mX0"), ReflectionHelpers.<Float>getField(shader, "mY0"),
                ReflectionHelpers.<Float>getField(shader, "mX1"), ReflectionHelpers.<Float>getField(shader, "mY1"),
                Color.toArgb(colors[0]), Color.toArgb(colors[1])};
    }

    @Test
    public void directionPicksGradientAxisOverOneLineHeight() {
        // Fixed metrics, so the line height (descent - ascent = 38) does not depend on fonts.
        TextPaint paint = new TextPaint() {
            @Override public float ascent() { return -30f; }
            @Override public float descent() { return 8f; }
        };
        // 8 - (-30) = 38: the descent minus the ascent of the paint above.
        float h = 38f;
        // The colors sit in a float array beside the coordinates; both sides use the same
        // int-to-float conversion, so an exact compare still works.
        float red = Color.RED;
        float blue = Color.BLUE;
        // With h = 38, "upLeft" runs vertically from (0, 38) to (0, 0), "left" horizontally from
        // (0, 0) to (38, 0), "right" the reverse of that, and "down" from (0, 0) to (0, 38). Delta
        // 0 means every value must match exactly, colors in start-to-end order.
        assertArrayEquals(new float[] {0f, h, 0f, 0f, red, blue}, gradient("upLeft", paint), 0f);
        assertArrayEquals(new float[] {0f, 0f, h, 0f, red, blue}, gradient("left", paint), 0f);
        assertArrayEquals(new float[] {h, 0f, 0f, 0f, red, blue}, gradient("right", paint), 0f);
        assertArrayEquals(new float[] {0f, 0f, 0f, h, red, blue}, gradient("down", paint), 0f);
    }
}
