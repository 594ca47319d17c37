/*
 * Runs the main process's asynchronous start step on the test thread, then waits for the account
 * part to report itself initialized. Reaching that part shows the earlier parts of the step
 * returned.
 */
package com.ss.android.buzz.polaris;

import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.article.pagenewark.boot.main.MainProcessAsyncInitAction;
import com.ss.android.buzz.account.AccountInitState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolarisStartStepsTest {

    /**
     * The main async step gets past the Polaris banner callback (PolarisManagerImpl) to the
     * account login part.
     */
    @Test
    public void theAsyncStepRunsPastThePolarisBannerToTheAccountLogin() throws Exception {
        GlobalState.application = RuntimeEnvironment.getApplication();

        new MainProcessAsyncInitAction().run();

        // run() can return before the flag is set, so the flag is polled for up to 10 seconds; the
        // final assert fails if it never becomes true.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!AccountInitState.INSTANCE.isInitialized() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(AccountInitState.INSTANCE.isInitialized());
    }
}
