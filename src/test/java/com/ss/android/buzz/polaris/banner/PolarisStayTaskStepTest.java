package com.ss.android.buzz.polaris.banner;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.article.pagenewark.boot.main.MainProcessAsyncInitAction;
import com.ss.android.buzz.ug.UgStatusSource;
import com.ss.android.framework.settings.SettingsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A settings model keeps the preferences of the Application it first ran under: the extra
 * instrumented package gives this test a sandbox of its own, so that is this test's Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ss.android.buzz.polaris.banner")
public class PolarisStayTaskStepTest {

    /**
     * The background step gets past the Polaris stay task host (PolarisTaskBridge) to its last
     * step, which stores the UG state.
     */
    @Test
    public void theBackgroundStepRunsPastThePolarisStayTask() throws Exception {
        GlobalState.application = RuntimeEnvironment.getApplication();
        SettingsModel ugModel = (SettingsModel) ServiceFactory.getService(UgStatusSource.class);
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(ugModel.getModelName(), 0);

        new MainProcessAsyncInitAction().run();

        long deadline = System.currentTimeMillis() + 10_000;
        while (!prefs.contains("enable_inapp_update") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(prefs.contains("enable_inapp_update"));
    }
}
