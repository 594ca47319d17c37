/*
 * Builds the drawable from the style resource R.style.nl and checks both intrinsic dimensions
 * against one pixel size.
 */
package com.ss.android.iconfont;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.Drawable;
import id.co.quavinia.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The me tab's placeholder is built from its icon style: glyph size from android:textSize, square. */
@RunWith(RobolectricTestRunner.class)
public class IconDrawableBuilderTest {

    @Test
    public void styleSizesTheGlyph() {
        Context context = RuntimeEnvironment.getApplication();
        Drawable drawable = IconDrawableBuilder.create(context, R.style.nl);
        // The 24 is treated as density-independent pixels and rounded to whole pixels; at density
        // 1.5 it gives 36.
        int expected = Math.round(24 * context.getResources().getDisplayMetrics().density);
        assertEquals(expected, drawable.getIntrinsicHeight());
        assertEquals(expected, drawable.getIntrinsicWidth());
    }
}
