/*
 * Opens two debug screens and reads the text each one puts into the first child of its fragment
 * container. The GCM page must show the send state saved through QuickSendTaskManager, and the
 * network page must show the API base from UrlConstants.
 */
package com.ss.android.application.app.debug;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.jalnelin.scheduling.QuickSendTaskManager;
import com.ss.android.application.app.debug.gcm.GcmDebugActivity;
import com.ss.android.application.app.debug.net.DebugNetActivity;

import id.co.quavinia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugPagesTest {
    @Test
    public void debugPagesShowTheGcmJobStateAndTheApiServer() {
        // The second argument, 5, is the value the GCM page then prints as gcm_send_count.
        QuickSendTaskManager.getInstance().saveGcmSendState(1234L, 5, 6);
        assertTrue(pageText(GcmDebugActivity.class).contains("gcm_send_count: 5"));
        assertTrue(pageText(DebugNetActivity.class).contains("api base: " + UrlConstants.I16TB_BASE_URL));
    }

    /**
     * Expects a TextView as the container's first child; any other view fails the cast.
     */
    private static String pageText(Class<? extends Activity> page) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        android.view.ViewGroup container = activity.findViewById(R.id.fragment_container);
        return ((TextView) container.getChildAt(0)).getText().toString();
    }
}
