package com.ss.android.article.pagenewark.boot.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ss.android.application.app.core.tracking.ActivityUsageTracker;
import com.ss.android.framework.page.StateNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleRegistrationTest {

    public static class OwnPageActivity extends Activity {
    }

    /**
     * After the action registered the app's lifecycle callbacks, an app page that resumes is
     * tracked and brings the app out of the background.
     */
    @Test
    public void aResumedPageIsTrackedAndTheAppIsInTheForeground() {
        new NonPushProcessRegisterLifeCycleAction().run();
        StateNotifier.getInstance().setEnabled(true, "test", "");

        Robolectric.buildActivity(OwnPageActivity.class).setup();

        assertTrue(ActivityUsageTracker.recentPages().contains("OwnPageActivity"));
        assertFalse(StateNotifier.getInstance().isBackground());
    }
}
