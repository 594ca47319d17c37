/*
 * Counts the content observers on the external images URI while StateNotifier changes state. It
 * shows that ScreenshotTask has one observer while the notifier is disabled and none while it is
 * enabled.
 */
package com.ss.android.article.pagenewark.boot.idletask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;

import com.ss.android.framework.page.StateNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTaskTest {
    /**
     * Read from the shadow content resolver, so only observers registered on exactly this URI are
     * counted.
     */
    private int observers() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size();
    }

    @Test
    public void watchesForScreenshotsOnlyWhileTheAppIsShown() {
        StateNotifier.getInstance().setEnabled(false, "main", null);
        new ScreenshotTask().run();
        assertEquals(1, observers());

        StateNotifier.getInstance().setEnabled(true, "main", null);
        assertEquals(0, observers());

        StateNotifier.getInstance().setEnabled(false, "main", "resume");
        // Disabling again registers the observer anew, and the count returns to one rather than
        // growing.
        assertEquals(1, observers());
    }
}
