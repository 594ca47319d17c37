package com.ss.android.buzz.home.banner.tabbanner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PaintUtilsTest {

    @Test
    public void hasFlagNeedsEveryMaskBit() {
        assertTrue(PaintUtilsKt.hasFlag(15, 4));
        assertTrue(PaintUtilsKt.hasFlag(7, 6));
        assertFalse(PaintUtilsKt.hasFlag(3, 4));
        assertFalse(PaintUtilsKt.hasFlag(5, 6));
    }
}
