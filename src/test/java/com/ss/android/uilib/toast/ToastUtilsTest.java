/*
 * Checks that ToastUtils shows nothing for empty text and that a toast requested from a worker
 * thread is shown on the main looper with the text and duration it was given.
 */
package com.ss.android.uilib.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Toast;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {
    @Test
    public void showFromABackgroundThreadReachesTheMainThreadAndEmptyTextShowsNothing() throws Exception {
        // The utility takes its context from GlobalState, so that field is set before any call.
        GlobalState.appContext = RuntimeEnvironment.getApplication();
        ToastUtils.showToast("");
        assertNull(ShadowToast.getLatestToast());

        Thread worker = new Thread(() -> ToastUtils.show("Saved", Toast.LENGTH_LONG));
        worker.start();
        // join makes sure the worker has made its call before the main looper is idled to run
        // whatever it posted.
        worker.join();
        ShadowLooper.idleMainLooper();

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
