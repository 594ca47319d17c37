/*
 * Checks that withNextStrategy returns an Intent or a Bundle carrying the strategy class name,
 * which getNextStrategyClassName reads back. It also checks that NextStrategyResult.isSuccess
 * holds only when the code is RESULT_OK and the data is not null.
 */
package com.bytedance.i18n.ugc.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.i18n.videoedit.editor.model.MediaSize;

import org.junit.Test;

public class NextStrategyTest {

    @Test
    public void strategyNameWrittenToIntentOrBundleReadsBack() {
        Intent intent = NextStrategyKtKt.withNextStrategy(new Intent(), "a.Next");
        Bundle bundle = NextStrategyKtKt.withNextStrategy(new Bundle(), "b.Next");
        assertEquals("a.Next", NextStrategyKtKt.getNextStrategyClassName(intent));
        assertEquals("b.Next", NextStrategyKtKt.getNextStrategyClassName(bundle));
    }

    @Test
    public void resultSucceedsOnlyWithOkCodeAndData() {
        MediaSize data = new MediaSize(1, 2);
        assertTrue(new NextStrategyResult<>(NextStrategyResult.RESULT_OK, data).isSuccess());
        // Neither part is enough alone: RESULT_OK with null data fails here, and so does data with
        // RESULT_CANCELED below.
        assertFalse(new NextStrategyResult<MediaSize>(NextStrategyResult.RESULT_OK, null).isSuccess());
        assertFalse(new NextStrategyResult<>(NextStrategyResult.RESULT_CANCELED, data).isSuccess());
    }
}
