/*
 * Checks that getActivity unwraps nested ContextWrapper layers to return the same
 * AppCompatActivity instance, and that it returns null when the chain ends at the application or
 * at an activity that is not an AppCompatActivity.
 */
package com.ss.android.buzz;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContextWrapper;
import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContextActivityTest {

    @Test
    public void findsTheActivityThroughWrappedContexts() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        ContextWrapper wrapped = new ContextWrapper(new ContextWrapper(activity));
        assertSame(activity, ContextActivityKtKt.getActivity(wrapped));
    }

    @Test
    public void nullWhenTheChainHoldsNoAppCompatActivity() {
        assertNull(ContextActivityKtKt.getActivity(new ContextWrapper(RuntimeEnvironment.getApplication())));
        // A plain Activity is still an Activity, yet the lookup gives null.
        assertNull(ContextActivityKtKt.getActivity(Robolectric.buildActivity(Activity.class).get()));
    }
}
