/*
 * Checks that SquareConstraintLayout takes its height from its width. Given exact specs of 300
 * wide and 100 high, it measures 300 by 300, so the height spec is overridden.
 */
package com.bytedance.testchooser.utils;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareConstraintLayoutTest {
    @Test
    public void heightFollowsWidth() {
        SquareConstraintLayout layout = new SquareConstraintLayout(RuntimeEnvironment.getApplication());
        // Both specs are EXACTLY, yet the 100 requested for the height does not hold.
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        assertEquals(300, layout.getMeasuredWidth());
        assertEquals(300, layout.getMeasuredHeight());
    }
}
