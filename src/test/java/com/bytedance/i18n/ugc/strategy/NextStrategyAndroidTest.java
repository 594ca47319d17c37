/*
 * Runs NextStrategy code on Android classes under Robolectric. A NextStrategyResult is written to
 * a Parcel and read back. For a fragment, getNextStrategyClassName takes the name from the
 * fragment's arguments when they carry one, otherwise from its host activity's intent, and gives
 * null for a fragment with neither.
 */
package com.bytedance.i18n.ugc.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.videoedit.editor.model.MediaSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NextStrategyAndroidTest {

    /**
     * Writes result with writeParcelable and reads it back from the start of the same Parcel; the
     * test's class loader lets readParcelable find the result class and its nested data.
     */
    private static Object roundTrip(NextStrategyResult<?> result) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(result, 0);
            // Reading has to start where writing began; without this reset, the read position
            // would sit after the written data.
            parcel.setDataPosition(0);
            return parcel.readParcelable(NextStrategyAndroidTest.class.getClassLoader());
        } finally {
            // The Parcel goes back to its pool in finally, even when reading throws.
            parcel.recycle();
        }
    }

    @Test
    public void resultParcelKeepsCodeAndNestedData() {
        NextStrategyResult<MediaSize> ok = new NextStrategyResult<>(NextStrategyResult.RESULT_OK, new MediaSize(3, 4));
        NextStrategyResult<MediaSize> failed = new NextStrategyResult<>(NextStrategyResult.RESULT_FAILED, null);
        // Both a result carrying data and one with a null payload must come back equal, so the
        // code and a null payload both survive the trip.
        assertEquals(ok, roundTrip(ok));
        assertEquals(failed, roundTrip(failed));
    }

    @Test
    public void fragmentReadsArgumentsFirstThenHostIntent() {
        Fragment withArgs = new Fragment();
        withArgs.setArguments(NextStrategyKtKt.withNextStrategy(new Bundle(), "from.Args"));
        Fragment hosted = new Fragment();
        Intent intent = NextStrategyKtKt.withNextStrategy(new Intent(), "from.Intent");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        // commitNow attaches both fragments at once, so each has a host before the names are read.
        activity.getSupportFragmentManager().beginTransaction()
                .add(withArgs, "args").add(hosted, "hosted").commitNow();

        // withArgs sits in the activity whose intent says "from.Intent", yet it reads "from.Args",
        // so arguments take precedence.
        assertEquals("from.Args", NextStrategyKtKt.getNextStrategyClassName(withArgs));
        assertEquals("from.Intent", NextStrategyKtKt.getNextStrategyClassName(hosted));
        // A fragment with no arguments and no host gives null rather than throwing.
        assertNull(NextStrategyKtKt.getNextStrategyClassName(new Fragment()));
    }
}
