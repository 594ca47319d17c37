/*
 * Checks that ToastUtils.showToast shows the toast at once on the main thread. From any other
 * thread it posts the toast to the main looper, which Robolectric runs only when idled.
 */
package com.bytedance.bdp.bdpbase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mainThreadShowsAtOnceAndOtherThreadsPostToMainLooper() throws Exception {
        ToastUtils.INSTANCE.showToast(context, "now", Toast.LENGTH_SHORT);
        assertEquals("now", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        Thread worker = new Thread(() -> ToastUtils.INSTANCE.showToast(context, "later", Toast.LENGTH_LONG));
        worker.start();
        // join makes sure the post has happened before the check; with the main looper paused, no
        // toast exists yet.
        worker.join();
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("later", ShadowToast.getTextOfLatestToast());
        // The duration passed on the worker thread survives the hop to the main thread.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
