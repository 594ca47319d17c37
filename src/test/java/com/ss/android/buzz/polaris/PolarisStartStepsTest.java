package com.ss.android.buzz.polaris;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.article.pagenewark.boot.main.MainProcessAsyncInitAction;
import com.ss.android.buzz.account.AccountInitState;
import com.ss.android.buzz.ug.UgStatusSource;
import com.ss.android.framework.settings.SettingsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolarisStartStepsTest {

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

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

        waitFor(() -> prefs.contains("enable_inapp_update"));
        assertTrue(prefs.contains("enable_inapp_update"));
    }

    /**
     * The main async step gets past the Polaris banner callback (PolarisManagerImpl) to the
     * account login part.
     */
    @Test
    public void theAsyncStepRunsPastThePolarisBannerToTheAccountLogin() throws Exception {
        GlobalState.application = RuntimeEnvironment.getApplication();

        new MainProcessAsyncInitAction().run();

        waitFor(AccountInitState.INSTANCE::isInitialized);
        assertTrue(AccountInitState.INSTANCE.isInitialized());
    }
}
